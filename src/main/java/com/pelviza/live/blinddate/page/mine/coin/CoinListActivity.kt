/*
 * Shows a two-page pager of coin detail lists with a tab strip above it. The first page is a
 * CoinDetailListFragment built with "ADD" and the second is one built with "WITHDRAW". initData
 * fills the fragment list and attaches the pager adapter first. Then initIndicator builds a
 * CommonNavigator whose tab count and labels come from titles, and binds it to the same ViewPager.
 * Tab index and page index are used interchangeably, so titles and fragments must stay in the same
 * order.
 */
package com.pelviza.live.blinddate.page.mine.coin

import android.content.Context
import android.graphics.Typeface
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityCoinListBinding
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.pelviza.live.lib.common.widget.adapter.FragmentPagerAdapter
import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView
import com.mengda.meihao.R

import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.UIUtil as DpUtils
import com.pelviza.live.lib.common.widget.magicindicator.ViewPagerHelper
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.click

class CoinListActivity : CommonActivity<ActivityCoinListBinding, ViewModelWallet>(ActivityCoinListBinding::inflate) {
    /**
     * The tab count comes from titles.size, so a title added here without a matching fragment in
     * initData gives a tab with no page behind it.
     */
    private val titles = arrayOf("收益明细", "提现明细")

    /**
     * Filled only in initData. It is cleared first, so a second call rebuilds two pages instead of
     * appending two more.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Assigned only in initIndicator. Reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mIndicatorView: MagicIndicator

    /**
     * ViewModelProvider scopes the model to this activity, so the same instance survives
     * configuration changes.
     */
    override fun createViewModel(): ViewModelWallet = ViewModelProvider(this).get(ViewModelWallet::class.java)

    override fun initListener() {
        mBinding.backImage.click {
            finish()
        }
    }

    override fun observeViewModel() {
    }

    override fun initData() {
        // Without this clear, a repeated initData would leave four fragments behind two tabs.
        fragments.clear()
        fragments.add(CoinDetailListFragment.newInstance("ADD"))
        fragments.add(CoinDetailListFragment.newInstance("WITHDRAW"))
        mBinding.viewPager.adapter = FragmentPagerAdapter(supportFragmentManager, fragments)
        // Called after the adapter is set, because the indicator is bound to the pager at the end
        // of initIndicator.
        initIndicator()
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = CustomPagerTitleView(context)
                // The same dp-to-pixel value is used as left and right padding. Vertical padding
                // stays zero.
                val pad = DpUtils.dip2px(context, 20.0)
                clipPagerTitleView.setPadding(pad, 0, pad, 0)
                clipPagerTitleView.text = titles[index]
                clipPagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_999999)
                clipPagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_333333)
                // Both sizes are 16, so selecting a tab changes only its colour, never its size.
                clipPagerTitleView.selectedTextSize = 16f
                clipPagerTitleView.normalTextSize = 16f
                clipPagerTitleView.setTypeface(null, Typeface.BOLD)
                // A tap moves the pager to the tab's own index. The bound indicator then follows
                // the page change.
                clipPagerTitleView.setOnClickListener {
                    mBinding.viewPager.currentItem = index
                }
                return clipPagerTitleView
            }

            // Each tab gets weight 1, so both tabs share the width equally.
            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1.0f
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth rather than at the width of the title
                // text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = DpUtils.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = DpUtils.dip2px(context, 20.0).toFloat()
                // A 2 dp radius is half of the 4 dp line height, which rounds the ends of the line
                // completely.
                indicator.roundRadius = DpUtils.dip2px(context, 2.0).toFloat()
                // The leading edge accelerates and the trailing edge decelerates, so the line
                // stretches and then shrinks while the pager is dragged.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.color_FE49A2))
                return indicator
            }
        }
        mIndicatorView = mBinding.indicator
        mIndicatorView.navigator = commonNavigator
        // Relays the pager's scroll and selection events to the indicator. Without this call the
        // strip would not track swipes.
        ViewPagerHelper.bind(mIndicatorView, mBinding.viewPager)
    }
}
