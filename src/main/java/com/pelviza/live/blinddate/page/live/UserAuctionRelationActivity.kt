/*
 * Shows the auction relations of the user whose uid arrives in the intent. initParams reads the
 * uid, and configureToolbar compares it with the session user to set isSelfRelation. initViews
 * builds the two-column grid, adds tabs only for the own page, and posts the first load. Each
 * result from ViewModelUser's userAuctionRelation replaces the two stored lists and rebuilds
 * displayedItems sorted by closingPrice, highest first. updateList then switches between the empty
 * text and the list.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAuctionLelationBinding
import com.pelviza.live.blinddate.entity.live.UserAuctionRelationItem
import com.pelviza.live.blinddate.page.live.adapter.UserAuctionRelationAdapter
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.gyf.immersionbar.ImmersionBar
import unnamed.ScreenUtils
import com.pelviza.live.lib.common.widget.magicindicator.buildins.UIUtil
import unnamed.UserSession
import unnamed.hide
import unnamed.show

/**
 * 拍卖关系页面
 */
class UserAuctionRelationActivity :
    CommonActivity<ActivityAuctionLelationBinding, ViewModelUser>(UserAuctionRelationInflater) {

    // 当前展示的列表
    private val displayedItems = arrayListOf<UserAuctionRelationItem>()
    /**
     * Holds the list chosen by the observer before it is sorted into displayedItems: both lists
     * when viewing another user, only the current tab's list on the own page.
     */
    private val mergedItems = arrayListOf<UserAuctionRelationItem>()

    // 我拍到的
    private val auctionedItems = arrayListOf<UserAuctionRelationItem>()

    // 拍我的
    private val auctionItems = arrayListOf<UserAuctionRelationItem>()

    // 是否自己看自己的
    private var isSelfRelation = false

    // 当前选中的标签
    private var tabIndex = 0

    /**
     * Assigned in initViews; updateList reads it, so it must not run before initViews.
     */
    private lateinit var mAdapter: UserAuctionRelationAdapter

    /**
     * Filled from KEY_TARGET_UID in initParams; it stays empty when the extra is missing.
     */
    private var targetUid = ""

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    /**
     * Tab labels; getCount and getTitleView both read this list, so it is filled before the
     * navigator is attached.
     */
    private val titles: MutableList<String> = mutableListOf<String>()


    /**
     * Cleared first so calling this again does not duplicate the two labels.
     */
    private fun initTabs() {
        titles.clear();
        titles.add(getString(R.string.page_title_auctioned_relation));
        titles.add(getString(R.string.page_title_auction_relation));
        val commonNavigator: CommonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(2)
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 25.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.color_F9E387))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CustomPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.alpha60_white)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.white)
                simplePagerTitleView.selectedTextSize = 16f
                simplePagerTitleView.setNormalTextSize(16f)
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                // A tab click rebuilds displayedItems from the stored list for that tab, without a
                // network call. Prices 5, 20, 10 become 20, 10, 5. Storing tabIndex makes a later
                // refresh in the observer keep showing the same tab.
                simplePagerTitleView.setOnClickListener {
                    commonNavigator.onPageSelected(index)
                    commonNavigator.notifyDataSetChanged()
                    displayedItems.clear()
                    tabIndex = index
                    // Index 0 is the first title added in initTabs and maps to auctionedItems; any
                    // other index maps to auctionItems.
                    if (index == 0) {
                        displayedItems.addAll(auctionedItems.sortedByDescending {
                            it.closingPrice
                        })
                    } else {
                        displayedItems.addAll(auctionItems.sortedByDescending {
                            it.closingPrice
                        })
                    }
                    updateList()

                }
                return simplePagerTitleView
            }

            // Both titles return the same weight.
            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1.0f
            }
        }
        mBinding.magicIndicator.setNavigator(commonNavigator)
    }

    /**
     * notifyDataSetChanged runs in both branches, so the adapter also learns when the list has
     * become empty.
     */
    private fun updateList() {
        if (displayedItems.isEmpty()) {
            mBinding.tvEmpty.show()
            mBinding.recyclerView.hide()
        } else {
            mBinding.tvEmpty.hide()
            mBinding.recyclerView.show()
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Pull-to-refresh reloads the data for the same targetUid; the spinner is cleared later by
     * either observer.
     */
    override fun initListeners() {
        mBinding.refreshLayout.setOnRefreshListener {
            loadRelations()
        }
    }

    override fun observeViewModel() {
        // Stops the spinner whenever refreshFinished emits, whether or not relation data arrives.
        viewModel.refreshFinished.observe(this) {
            if (mBinding.refreshLayout.isRefreshing) {
                mBinding.refreshLayout.isRefreshing = false;
            }
        }
        viewModel.userAuctionRelation.observe(this) {
            if (mBinding.refreshLayout.isRefreshing) {
                mBinding.refreshLayout.isRefreshing = false;
            }
            val auctionedItemList = it.userAuctionedRelationVoList
            val auctionItemList = it.userAuctionRelationVoList

            // Clearing before addAll makes a refresh replace the old entries instead of appending
            // duplicates.
            auctionedItems.clear()
            auctionedItems.addAll(auctionedItemList)

            auctionItems.clear()
            auctionItems.addAll(auctionItemList)

            mergedItems.clear()
            // The own page has tabs, so only the selected tab's list is shown. Another user's page
            // has no tabs, so both lists are merged into one.
            if (isSelfRelation) {
                if (tabIndex == 0) {
                    mergedItems.addAll(auctionedItems)
                } else {
                    mergedItems.addAll(auctionItems)
                }
            } else {
                mergedItems.addAll(auctionedItems)
                mergedItems.addAll(auctionItems)
            }

            displayedItems.clear()
            // sortedByDescending returns a new stable-sorted list, so items with equal
            // closingPrice keep their merge order; for example, auctioned items come before
            // auction items.
            displayedItems.addAll(mergedItems.sortedByDescending {
                it.closingPrice
            })
            updateList()
        }
    }

    /**
     * Besides styling the bar, this sets isSelfRelation, which the userAuctionRelation observer
     * reads when choosing what to merge; it compares the targetUid read in initParams.
     */
    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {

        builder.setBackgroundColorRes(R.color.transparent)
        builder.setTitleColor(R.color.white)
        builder.setLeftImageRes(R.drawable.bar_arrow_back_white)
        builder.setDividerVisible(false)
        if (targetUid == UserSession.getUserId()) {
            isSelfRelation = true
            builder.setTitle2("我的拍卖关系")
        } else {
            isSelfRelation = false
            builder.setTitle2("TA的拍卖关系")
        }
        return builder
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.white)
        return immersionBar
    }

    override fun initData() {
        super.initData()
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_5DACFF)
    }

    /**
     * The tab bar is shown and built only when the page belongs to the session user.
     */
    override fun initViews() {
        if (targetUid == UserSession.getUserId()) {
            mBinding.containerTab.show()
            initTabs()
        } else {
            mBinding.containerTab.hide()
        }

        // displayedItems is passed here and afterwards only changed in place through clear and
        // addAll, never reassigned, before each notifyDataSetChanged.
        mAdapter = UserAuctionRelationAdapter(this, displayedItems)
        mBinding.recyclerView.apply {
            // Two columns; RecyclerGridDivider is given a spacing derived from 10 and a
            // transparent colour.
            layoutManager = GridLayoutManager(this@UserAuctionRelationActivity, 2)
            adapter = mAdapter
            addItemDecoration(
                RecyclerGridDivider(
                    this@UserAuctionRelationActivity,
                    ScreenUtils.dp2px(10f),
                    R.color.transparent
                )
            )
        }
        //设置一开始就显示加载动画
        mBinding.refreshLayout.post {
            // Posted to the view's message queue, so the spinner is switched on and the first load
            // starts after initViews has returned.
            mBinding.refreshLayout.isRefreshing = true;
            loadRelations()
        }
    }

    private fun loadRelations() {
        viewModel.getUserAuctionRelationList(targetUid)
    }

    /**
     * finish() only asks for the activity to close; super.initParams() still runs, and its result
     * is returned even when the uid is empty.
     */
    override fun initParams(): Boolean {
        targetUid = intent.getStringExtra(KEY_TARGET_UID) ?: ""
        if (targetUid.isEmpty()) {
            finish()
        }
        return super.initParams()
    }

    /**
     * start puts the uid in a Bundle under KEY_TARGET_UID; initParams reads it back from that same
     * key.
     */
    companion object Launcher {
        private const val KEY_TARGET_UID = "key_target_uid"
        fun start(activity: Activity, uid: String) {
            Bundle().apply {
                putString(KEY_TARGET_UID, uid)
            }.let {
                ActivityNavigator.startActivity(
                    activity,
                    UserAuctionRelationActivity::class.java,
                    it,
                )
            }
        }
    }
}
