/*
 * Shows the ranked list of guards for one user, paged and refreshable. The user id comes from the
 * intent set by launch, and start is an alias for launch. Each refresh resets page to 1, each load
 * more increments it, and requestPage sends the page to the view model. The guardList observer
 * handles the reply: page 1 replaces the list, fills the three header seats through fillSeatSlots
 * and passes only the remaining items to the adapter, while later pages are appended. Errors stop
 * both refresh widgets and undo a failed page increment.
 */
package com.pelviza.live.blinddate.page.live.relation

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityGuardListBinding
import com.pelviza.live.blinddate.entity.lover.GuardItem
import com.pelviza.live.blinddate.page.live.relation.adapter.GuardListAdapter
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.view.HeadView
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.EventBusManager
import unnamed.H5Urls
import unnamed.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.hide
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.show

/**
 * 守护列表
 */
class GuardListActivity : CommonActivity<ActivityGuardListBinding, ViewModelUser>(GuardListBindingInflater) {

    companion object {
        /** The name most callers use for [launch]. */
        fun start(activity: Activity, userId: String) = launch(activity, userId)

        fun launch(activity: Activity, userId: String) {
            val bd = Bundle()
            bd.putString("key_user_id", userId)
            ActivityNavigator.startActivity(activity, GuardListActivity::class.java, bd)
        }
    }

    /**
     * Created in initViews, where adapterItems is handed to it. That list is then changed in place
     * and followed by notifyDataSetChanged.
     */
    private lateinit var adapter: GuardListAdapter
    /**
     * Everything shown in the list under the header: page 1 without its first three items, plus
     * all later pages.
     */
    private val adapterItems: ArrayList<GuardItem> = arrayListOf()
    /**
     * Scratch copy of the current page 1. fillSeatSlots removes the seated items from it before it
     * is copied into adapterItems.
     */
    private val pageItems: ArrayList<GuardItem> = arrayListOf()
    private var page: Int = 1
    private var userId = ""

    /**
     * Header seats in rank order, where index 0 is first place and matches index 0 of page 1's
     * data.
     */
    private var headViews = arrayListOf<HeadView>()
    private var nameViews = arrayListOf<TextView>()
    private var giftViews = arrayListOf<TextView>()

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this)[ViewModelUser::class.java]
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_guard_rank))
        builder.setRightText2(getString(R.string.text_rule))
        builder.setRightClickListener {
            WebViewActivity.startWithUrl(this, H5Urls.getGuardRuleUrl(), getString(R.string.text_guard_rule))
        }
        return builder
    }

    /**
     * Both the outer swipe layout and the inner refresh layout can start a refresh, and either one
     * restarts from page 1.
     */
    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moved forward before the request; the error observer moves it back if the load
                // fails.
                page++
                requestPage(page)
            }
        })

        mBinding.swipeRefreshLayout.setOnRefreshListener {
            page = 1
            requestPage(page)
        }
    }

    override fun observeViewModel() {
        viewModel.requestError().observe(this) {
            if (mBinding.swipeRefreshLayout.isRefreshing) {
                mBinding.swipeRefreshLayout.isRefreshing = false
            }
            // Both finish calls are made whatever was running, so either pull gesture is stopped.
            mBinding.refreshLayout.finishRefresh(false)
            mBinding.refreshLayout.finishLoadMore(false)
            // Undoes the load-more increment so the next pull asks for the same page again. For
            // example, a failed load of page 3 returns page to 2, and pulling again requests 3.
            if (page > 1) {
                page--
            }
        }

        viewModel.guardList.observe(this) {
            if (mBinding.swipeRefreshLayout.isRefreshing) {
                mBinding.swipeRefreshLayout.isRefreshing = false
            }
            // A null or empty reply on page 1 shows the empty view and hides the list; on a later
            // page it marks that no more data will come.
            if (it.isNullOrEmpty()) {
                if (page == 1) {
                    adapterItems.clear()
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.flEmpty.show()
                    mBinding.refreshLayout.hide()
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                // Page 1 rebuilds both lists. For example, five items put the first three in the
                // seats and items 4 and 5 in the list.
                if (page == 1) {
                    adapterItems.clear()
                    pageItems.clear()
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.flEmpty.hide()
                    mBinding.refreshLayout.show()
                    pageItems.addAll(it)

                    fillSeatSlots(it)
                    adapterItems.addAll(pageItems)
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                    adapterItems.addAll(it)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initParams(): Boolean {
        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's life.
        EventBusManager.getInstance().register(this)
        this.theme.applyStyle(R.style.BaseAppTheme, true)
        return super.initParams()
    }

    override fun onDestroy() {
        EventBusManager.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun initViews() {
        // If the id is missing the page is closed, but the rest of setup still runs. The load
        // below is skipped by its own check.
        userId = intent.getStringExtra("key_user_id") ?: ""
        if (userId.isEmpty()) {
            ToastUtils.show("参数异常")
            closePage()
        }
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, a bare adapter would mean the RecyclerView's property, so the
            // activity's field is named explicitly. The next line then sets the RecyclerView's
            // adapter from that field.
            this@GuardListActivity.adapter = GuardListAdapter(this@GuardListActivity, adapterItems)
            adapter = this@GuardListActivity.adapter
        }


        // Cleared first so each list holds just the three seat views, in first, second, third
        // order.
        headViews.clear()
        headViews.add(mBinding.firstHeadView)
        headViews.add(mBinding.secondHeadView)
        headViews.add(mBinding.thirdHeadView)

        nameViews.clear()
        nameViews.add(mBinding.firstNick)
        nameViews.add(mBinding.secondNick)
        nameViews.add(mBinding.thirdNick)

        giftViews.clear()
        giftViews.add(mBinding.firstRose)
        giftViews.add(mBinding.secondRose)
        giftViews.add(mBinding.thirdRose)

        // Posted so it runs after the current setup step. It turns the spinner on by hand and
        // loads page 1.
        if (userId.isNotEmpty()) mBinding.swipeRefreshLayout.post {
            mBinding.swipeRefreshLayout.isRefreshing = true
            page = 1
            requestPage(page)
        }

        mBinding.refreshLayout.setEnableOverScrollBounce(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // Load more runs only when the user pulls up at the bottom, not automatically.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
    }

    private fun requestPage(page: Int) {
        viewModel.userGuardList(userId, page)
    }

    // Shows the top three guards in the header seats and takes them out of the list below
    private fun fillSeatSlots(pageData: List<GuardItem>?) {
        // Walks from index 2 down to 0 so that removing index i from pageItems never shifts the
        // lower indexes still to be removed. pageData is read separately, so its indexes stay put.
        if (pageData.isNullOrEmpty()) return
        for (i in 2 downTo 0) {
            // Seats with no matching item show the placeholder. With two items, the third seat
            // (index 2) stays empty, indexes 1 and 0 are removed, and the list below is empty.
            if (i <= pageData.size - 1) {
                pageItems.removeAt(i)
                val guardUser = pageData[i]
                // An item with an empty userId still takes its seat and is removed from the list,
                // but it is shown as the placeholder.
                if (guardUser.userId.isNotEmpty()) {
                    headViews[i].setHeadUrl(guardUser.avatarUrl)
                    nameViews[i].text = guardUser.nickName
                    giftViews[i].text = "${guardUser.giftNum}玫瑰"
                } else {
                    headViews[i].setHeadUrl(R.drawable.avatar_male)
                    nameViews[i].text = "虚位以待"
                    giftViews[i].text = ""
                }
            } else {
                headViews[i].setHeadUrl(R.drawable.avatar_male)
                nameViews[i].text = "虚位以待"
                giftViews[i].text = ""
            }
        }
    }
}
