/*
 * Builds the Near tab: a two-title navigator bound to a ViewPager that holds DynamicListFragment
 * and NearbyPersonFragment, plus buttons to publish and to open the interaction messages. Each
 * onResume asks ViewModelUser for the interaction count. The interactionCount observer shows the
 * red dot only while the count is above zero, so the dot is checked again on every return to this
 * tab.
 */
package com.pelviza.live.blinddate.page.near

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentNearBinding
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.lib.common.widget.adapter.FragmentPagerAdapter
import com.pelviza.live.lib.common.widget.magicindicator.ViewPagerHelper
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView

/**
 * The Near tab: the dynamics feed and the nearby people as two pages, the entry to the
 * interactions on my dynamics with its unread badge, and the publish button.
 */
class NearFragment : CommonFragment<FragmentNearBinding, ViewModelUser>(FragmentNearBinding::inflate) {

    /**
     * The order matches the fragments given to the pager: dynamics first, nearby second.
     */
    private val tabTitles = arrayOf("动态", "附近")

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this)[ViewModelUser::class.java]

    override fun initView() {
        val navigator = CommonNavigator(mContext)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabTitles.size

            // Returning null leaves no indicator under the titles; only the title colors mark the
            // selected page.
            override fun getIndicator(context: Context): IPagerIndicator? = null

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CustomPagerTitleView(context)
                titleView.text = tabTitles[index]
                titleView.normalColor = ContextCompat.getColor(context, R.color.color_999999)
                titleView.selectedColor = ContextCompat.getColor(context, R.color.color_333333)
                // Tapping a title switches the pager, and ViewPagerHelper makes the titles follow
                // swipes.
                titleView.setOnClickListener { mBinding.viewPager.currentItem = index }
                return titleView
            }
        }
        mBinding.indicatorView.navigator = navigator
        ViewPagerHelper.bind(mBinding.indicatorView, mBinding.viewPager)
        // The pages use childFragmentManager, so they belong to this fragment rather than the
        // activity.
        mBinding.viewPager.adapter = FragmentPagerAdapter(childFragmentManager, listOf<Fragment>(DynamicListFragment(), NearbyPersonFragment()))
    }

    override fun initListeners() {
        mBinding.ivCreateDynamic.setOnClickListener {
            DynamicPublishActivity.start(requireActivity())
        }
        mBinding.containerDynamicMsg.setOnClickListener {
            DynamicMessageActivity.start(requireActivity())
        }
    }

    override fun observeData() {
        // Observed with viewLifecycleOwner so the observer is dropped together with the view.
        viewModel.interactionCount.observe(viewLifecycleOwner) {
            mBinding.ivCircleUnRead.visibility = if (it.count > 0) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so reads done in other screens clear the dot.
        viewModel.interactionMessageCount()
    }
}
