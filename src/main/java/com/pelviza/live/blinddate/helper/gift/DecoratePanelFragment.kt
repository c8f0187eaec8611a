/*
 * Shows four decoration lists in a pager with a tab strip above it. loadData fills titles and
 * fragments in matching order, creates one GiftListFragment per page type, registers this fragment
 * as each list's selection listener, installs the pager adapter and only then calls setupTabs,
 * whose navigator reads titles by index. Unselect events from the child lists are passed on to
 * whatever listener the host has set, and a button opens the decoration list screen.
 */
package com.pelviza.live.blinddate.helper.gift

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentDecoratePanelBinding
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.page.mine.decorate.DecorateListActivity
import com.pelviza.live.lib.common.widget.adapter.FragmentPagerAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView
import com.mengda.meihao.R
import com.pelviza.live.lib.common.widget.magicindicator.ViewPagerHelper
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as PagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView
import unnamed.ScreenUtils
import unnamed.onClick

class DecoratePanelFragment :
    CommonFragment<FragmentDecoratePanelBinding, ViewModelGift>(FragmentDecoratePanelBinding::inflate),
    GiftListFragment.OnSelectGiftChangeListener {

    /**
     * Entry i labels page i in fragments; both lists must stay in the same order for a tab click
     * to reach the page it names.
     */
    val titles = ArrayList<String>()
    val fragments = ArrayList<Fragment>()

    /**
     * The view model is stored with this fragment as its owner, so it lives and is cleared
     * together with this fragment rather than the host activity.
     */
    override fun createViewModel(): ViewModelGift {
        return ViewModelProvider(this).get(ViewModelGift::class.java)
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    /**
     * Must run after titles is filled, since getCount and getTitleView read it by index.
     */
    fun setupTabs() {
        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context?): PagerIndicator {
                val indicator = LinePagerIndicator(this@DecoratePanelFragment.context)
                indicator.mode = 2
                indicator.setLineHeight(ScreenUtils.dp2px(1f))
                indicator.setLineWidth(ScreenUtils.dp2px(1f))
                indicator.setRoundRadius(ScreenUtils.dp2px(1f))
                // The line is drawn in a transparent colour, so the selected tab is marked only by
                // its title colour changing from white to the accent colour.
                indicator.setColors(ContextCompat.getColor(context!!, R.color.transparent))
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): PagerTitleView {
                val simplePagerTitleView = CustomPagerTitleView(this@DecoratePanelFragment.context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setNormalColor(
                    ContextCompat.getColor(
                        mActivity, R.color.white
                    )
                )
                simplePagerTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        mActivity, R.color.color_C74DFA
                    )
                )
                simplePagerTitleView.setSelectedTextSize(14f)
                simplePagerTitleView.setNormalTextSize(14f)
                // Tapping the tab at index moves the pager to the page with the same index.
                simplePagerTitleView.setOnClickListener {
                    mBinding.viewPager.currentItem = index
                }

                return simplePagerTitleView
            }

            override fun getTitleWeight(
                context: Context?, index: Int
            ): Float {
                // Every tab returns the same weight, so no tab gets a larger share than another.
                return 1.0f
            }
        }

        mBinding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(
            mBinding.magicIndicator, mBinding.viewPager
        )
    }

    override fun onGiftSelected(giftBean: GiftItemBean) {
    }

    /**
     * Forwards unselect events from any of the four child lists to the host's listener; with no
     * listener registered, the safe call drops the event.
     */
    override fun onGiftUnselected(giftBean: GiftItemBean) {
        onSelectGiftChangeListener?.onGiftUnselected(giftBean)
    }

    private var onSelectGiftChangeListener: GiftListFragment.OnSelectGiftChangeListener? = null

    fun setOnSelectGiftChangeListener(listener: GiftListFragment.OnSelectGiftChangeListener) {
        this.onSelectGiftChangeListener = listener
    }

    override fun onPageShow() {
    }

    override fun onPageHide() {
    }

    override fun loadData() {
        // Cleared first so a repeated load does not append the four titles again.
        titles.let {
            it.clear()
            it.add("座驾")
            it.add("头像框")
            it.add("气泡")
            it.add("个人主页")
        }

        // One list per tab, created in the same order as the titles above.
        val carFragment = GiftListFragment.newInstance("page_type_vehicle")
        val headwearFragment = GiftListFragment.newInstance("page_type_stroke")
        val chatPaopaoFragment = GiftListFragment.newInstance("page_type_bubble")
        val bannerFragment = GiftListFragment.newInstance("page_type_home_page")

        fragments.add(carFragment)
        fragments.add(headwearFragment)
        fragments.add(chatPaopaoFragment)
        fragments.add(bannerFragment)

        headwearFragment.setOnSelectGiftChangeListener(this)
        carFragment.setOnSelectGiftChangeListener(this)
        chatPaopaoFragment.setOnSelectGiftChangeListener(this)
        bannerFragment.setOnSelectGiftChangeListener(this)


        mBinding.viewPager.adapter = FragmentPagerAdapter(childFragmentManager, fragments)
        // Keeps up to two pages on each side of the current one; with four pages, while the first
        // tab is shown only the last page lies outside that range.
        mBinding.viewPager.offscreenPageLimit = 2

        // Called last so the navigator sees the filled titles and the pager already has its
        // adapter when the indicator is bound to it.
        setupTabs()
    }

    override fun initListeners() {
        mBinding.tvDecorateCenter.onClick {
            DecorateListActivity.start(mActivity)
        }
    }

}
