/*
 * Hosts a five-page pager of DecorateListFragment pages, one per decoration type code, under a
 * scrollable tab strip. The Launcher companion puts a center type under "KEY_CENTER_TYPE".
 * initParams reads it and closes the screen when it is missing. Each fragment gets both its type
 * code and that center type, so one fragment class serves the store and the owned view.
 * configureToolbar also reads centerType: it shows the store layout only if the base class calls
 * it after initParams, otherwise the "mine" layout. From the store layout, the right toolbar text
 * opens this same activity again in the "mine" mode.
 */
package com.pelviza.live.blinddate.page.mine.decorate

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityDecorateListBinding
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.lib.common.widget.adapter.FragmentPagerAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView
import com.mengda.meihao.R

import unnamed.ActivityNavigator
import com.pelviza.live.lib.common.widget.magicindicator.ViewPagerHelper
import com.pelviza.live.lib.common.widget.magicindicator.buildins.UIUtil as DpUtils
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.gyf.immersionbar.ImmersionBar
import unnamed.EffectManager

class DecorateListActivity : CommonActivity<ActivityDecorateListBinding, ViewModelUser>(ActivityDecorateListBinding::inflate) {
    /**
     * The order must match the five type codes added in initData, because a tab index is also the
     * page index.
     */
    private val titles = arrayListOf(
            "座驾",
            "头像框",
            "聊天气泡",
            "靓号",
            "个人主页"
    )

    private val fragments = ArrayList<Fragment>()
    /**
     * Empty until initParams runs. Launcher only ever sets "PAGE_DECORATE_CENTER" or
     * "PAGE_MINE_DECORATE".
     */
    private var centerType = ""

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this).get(ViewModelUser::class.java)

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        // Any value other than "PAGE_DECORATE_CENTER", including an empty one, falls through to
        // the "mine" toolbar.
        if (centerType == "PAGE_DECORATE_CENTER") {
            builder.setTitle2(getString(R.string.page_title_decorate_center))
            builder.setTitleColor2(R.color.white)
            builder.setLeftImageRes(R.drawable.bar_arrow_back_white)
            builder.setBackgroundColor2(R.color.transparent)
            builder.setRightText2(getString(R.string.text_my_decorate))
            builder.setRightTextColor(R.color.color_4D3922)
            // Opens a new instance of this activity in the "mine" mode on top of the current one.
            // The current screen is not closed.
            builder.setRightClickListener {
                launchMineDecorate(this)
            }
            builder.setDividerVisible(false)
        } else {
            builder.setTitle2(getString(R.string.text_my_decorate))
            builder.setTitleColor2(R.color.white)
            // An empty right text keeps the store mode's right-hand action label off this toolbar.
            builder.setRightText2("")
            builder.setLeftImageRes(R.drawable.bar_arrow_back_white)
            builder.setBackgroundColor2(R.color.transparent)
            builder.setDividerVisible(false)
        }
        return builder
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        // The same ImmersionBar is returned so the base class can apply it.
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.white)
        return immersionBar
    }

    override fun initParams(): Boolean {
        // A missing extra becomes an empty string and triggers finish. finish only schedules
        // closing, so super.initParams still runs and its result is returned.
        centerType = intent.getStringExtra("KEY_CENTER_TYPE") ?: ""
        if (centerType.isEmpty()) {
            finish()
        }
        return super.initParams()
    }

    override fun observeViewModel() {
    }

    override fun initListener() {
    }

    override fun initData() {
        val bg = resources.getDrawable(R.drawable.bg_decorate_center_page, null)
        // A null root layout is skipped by the safe call, leaving the default background.
        getRootLayout()?.background = bg

        fragments.clear()
        // Each page gets its own type code plus the shared centerType. The code at each position
        // lines up with the title at the same index.
        fragments.add(DecorateListFragment.newInstance("VEHICLE", centerType))
        fragments.add(DecorateListFragment.newInstance("AVATARSTROKE", centerType))
        fragments.add(DecorateListFragment.newInstance("CHATBUBBLE", centerType))
        fragments.add(DecorateListFragment.newInstance("GOODUSERID", centerType))
        fragments.add(DecorateListFragment.newInstance("HOMEPAGE", centerType))
        mBinding.viewPager.adapter = FragmentPagerAdapter(supportFragmentManager, fragments)
        // With five pages and a limit of 3, the pager keeps up to three pages alive on each side.
        // From page 2, all five stay alive; from page 0, pages 0 to 3 do.
        mBinding.viewPager.offscreenPageLimit = 3

        initIndicator()

        // Runs after the pager and indicator are set up, on the shared instance from getInstance.
        EffectManager.getInstance().refresh()
    }

    private fun initIndicator() {
        mBinding.indicator.setBackgroundColor(Color.TRANSPARENT)
        val commonNavigator = CommonNavigator(this)
        // With adjust mode off, tabs keep their own width and the strip scrolls. Pivot scroll
        // moves the selected tab toward the centre.
        commonNavigator.isAdjustMode = false
        commonNavigator.isEnablePivotScroll = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // The context here is nullable, so the colours are resolved from the activity rather
            // than from this parameter.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val clipPagerTitleView = CustomPagerTitleView(context)
                clipPagerTitleView.text = titles[index]
                clipPagerTitleView.normalColor = ContextCompat.getColor(this@DecorateListActivity, R.color.color_96846F)
                clipPagerTitleView.selectedColor = ContextCompat.getColor(this@DecorateListActivity, R.color.color_34281B)
                // The selected tab grows from 14 to 18 while changing colour.
                clipPagerTitleView.selectedTextSize = 18f
                clipPagerTitleView.normalTextSize = 14f
                clipPagerTitleView.setTypeface(null, Typeface.BOLD)

                clipPagerTitleView.setOnClickListener {
                    mBinding.viewPager.currentItem = index
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = DpUtils.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = DpUtils.dip2px(context, 16.0).toFloat()
                // The 12 dp radius is well above the 3 dp line height, which gives the line fully
                // rounded ends.
                indicator.roundRadius = DpUtils.dip2px(context, 12.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(this@DecorateListActivity, R.color.color_34281B))
                return indicator
            }
        }
        mBinding.indicator.navigator = commonNavigator
        ViewPagerHelper.bind(mBinding.indicator, mBinding.viewPager)
    }

    /**
     * All entry points go through launch, so every start carries a "KEY_CENTER_TYPE" value.
     */
    companion object Launcher {
        fun start(activity: Activity) {
            launch(activity, "PAGE_DECORATE_CENTER")
        }

        fun launchMineDecorate(activity: Activity) {
            launch(activity, "PAGE_MINE_DECORATE")
        }

        /**
         * type is not checked here. An empty value reaches initParams, which finishes the
         * activity.
         */
        fun launch(activity: Activity, type: String) {
            val bundle = Bundle()
            bundle.putString("KEY_CENTER_TYPE", type)
            ActivityNavigator.start(activity, DecorateListActivity::class.java, bundle)
        }
    }
}
