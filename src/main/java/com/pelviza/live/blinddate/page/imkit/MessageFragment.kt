/*
 * Builds the message screen: a tab strip over a ViewPager holding a conversation list, a friend
 * list and a visit list. initData registers the group and user info providers with IMManager,
 * builds the tab strip through setupNavigator, then fills fragments and sets the pager adapter.
 * The navigator reads tabTitles by index while initData adds fragments in a fixed order, so the
 * two must stay in step. Each page selection sends an analytics event carrying the chosen tab's
 * title.
 */
package com.pelviza.live.blinddate.page.imkit

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelviza.live.blinddate.base.fragment.BaseFragment
import com.pelviza.live.blinddate.databinding.FragmentMessageBinding
import com.pelviza.live.blinddate.page.imkit.message.CustomChatListFragmentWrapper
import com.pelviza.live.lib.common.widget.adapter.FragmentPagerAdapter
import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import io.rong.imlib.model.Conversation
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import unnamed.IMManager
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.TimeUtils
import com.pelviza.live.lib.common.widget.magicindicator.buildins.UIUtil
import com.pelviza.live.lib.common.widget.magicindicator.ViewPagerHelper

class MessageFragment :
    BaseFragment<FragmentMessageBinding>(FragmentMessageBinding::inflate) {

    private lateinit var mIndicatorView: MagicIndicator
    /**
     * Index order has to match the order fragments are added in initData, since titles, tab clicks
     * and the analytics pageType are all looked up by position.
     */
    private val tabTitles = arrayOf("消息", "好友", "谁看过我")
    private val fragments = ArrayList<Fragment>()

    private fun setupNavigator() {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            // The tab count comes from the titles, not from the fragments list.
            override fun getCount(): Int = tabTitles.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In MODE_EXACTLY the line keeps the fixed 18 dp lineWidth instead of following
                // the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                // 设置指示器起伏动画效果
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.color_C74DFA))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CustomPagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_333333)
                // Normal and selected colours are the same, so the selected tab differs only by
                // text size, 20 against 16.
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_333333)
                simplePagerTitleView.selectedTextSize = 20f
                simplePagerTitleView.normalTextSize = 16f
                simplePagerTitleView.setTypeface(null,Typeface.BOLD)
                // Switching the pager here also triggers onPageSelected below, so tab clicks are
                // reported like swipes.
                simplePagerTitleView.setOnClickListener {
                    mBinding.viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
               return 1f
            }
        }
        mIndicatorView = mBinding.indicatorView
        mIndicatorView.navigator = commonNavigator
        // Forwards the pager's scroll and selection changes to the indicator so the line follows
        // the pages.
        ViewPagerHelper.bind(mIndicatorView, mBinding.viewPager)

        // 设置自定义的 OnPageChangeListener
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Any exception while building or sending the event is swallowed, so an analytics
                // failure cannot break page switching.
                try {
                    val attrs = java.util.HashMap<String, Any>()
                    val time = TimeUtils.getFjStaticTime()
                    attrs["fjTime"] = time
                    // The event records the title of the selected tab, looked up by the page
                    // position.
                    val pageType = tabTitles[position]
                    attrs["pageType"] = pageType
                    MobclickAgent.onEventObject(
                        context,
                        "event_messageModule",
                        attrs
                    )

                } catch (e: Exception) {
                }
            }


        })
    }

    override fun initParams() {

    }

    override fun initView() {
    }

    override fun initData() {
        // Both providers are registered before the conversation list fragment is created.
        IMManager.getInstance().registerGroupInfoProvider()
        IMManager.getInstance().registerUserInfoProvider()
        setupNavigator()

        // Clearing first keeps a repeated initData call from adding duplicate pages.
        fragments.clear()
        val listFragment = CustomChatListFragmentWrapper()
        // Each query parameter is keyed by a conversation type's name and set to "false" for that
        // type.
        val uri = Uri.parse("rong://com.mengda.meihao")
            .buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(
                Conversation.ConversationType.PRIVATE.getName(),
                "false"
            ) //设置私聊会话是否聚合显示
            .appendQueryParameter(
                Conversation.ConversationType.GROUP.getName(),
                "false"
            ) //群组

            .build()
        listFragment.uri = uri
        fragments.add(listFragment)
        fragments.add(FriendListFragment())
        fragments.add(VisitListFragment())
        val adapter = FragmentPagerAdapter(childFragmentManager, fragments)
        mBinding.viewPager.adapter = adapter
        // Keeps one page on each side of the current one alive; with three tabs, standing on the
        // middle tab keeps all three.
        mBinding.viewPager.offscreenPageLimit = 1
    }

    override fun initListeners() {
    }

    override fun observeData() {
    }

}
