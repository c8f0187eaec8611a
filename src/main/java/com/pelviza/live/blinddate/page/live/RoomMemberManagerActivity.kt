/*
 * Shows a 455 dp panel pinned to the bottom of the screen with four member tabs, each an
 * InRoomFragment in a ViewPager, and a magic indicator tab bar above them. The titles and
 * fragments lists share the pager's index, so position n in one must match position n in the
 * other. initParams sets up the window and fills titles, and initData reads the launch extras,
 * builds the tab bar and attaches the fragments. The batch-invite, select-all and confirm buttons
 * do nothing themselves: each one calls the fragment at the pager's current item.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityRomMemberManagerBinding
import com.pelviza.live.blinddate.page.live.dialog.InRoomFragment
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.lib.common.widget.adapter.FragmentPagerAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView
import com.mengda.meihao.R
import unnamed.LogUtils
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.EventBusManager
import unnamed.ActivityNavigator
import unnamed.clickWithTrigger
import unnamed.gone
import unnamed.visible
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.blankj.utilcode.util.BarUtils
import com.pelviza.live.lib.common.widget.magicindicator.ViewPagerHelper
import com.pelviza.live.lib.common.widget.magicindicator.buildins.UIUtil
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/**
 * Describe: 房间成员管理dialog
 */
class RoomMemberManagerActivity :
    CommonActivity<ActivityRomMemberManagerBinding, ViewModelLiveBase>(ActivityRomMemberManagerBinding::inflate) {

    /**
     * Tab labels in pager order; the navigator takes its tab count from this list's size, so it
     * must be filled before the tab bar is built.
     */
    private val titles = ArrayList<String>()
    /**
     * Stays null until initData assigns it, and onWindowFocusChanged skips its margin change while
     * it is null.
     */
    private var viewPager: ViewPager? = null
    /**
     * A missing extra becomes "0" in initData, so only an explicit "-1" fails the parameter check
     * there.
     */
    private var userSex: String = "-1"
    private var liveRoomName: String = ""
    private var seatPosition: String = "-1"
    /**
     * One fragment per tab, indexed by pager position; every button handler indexes it with
     * currentItem, so it must stay the same size as titles.
     */
    private val fragments = ArrayList<InRoomFragment>()
    private var liveRoomType: String = ""
    /**
     * Set back to false whenever another page is selected.
     */
    private var allSelected = false  //是否全选


    companion object {
        /**
         * Stores each argument under the key initData reads (type goes to key_user_sex, position
         * to key_live_room_seat_position) and starts this screen for a result with request code 2.
         */
        fun start(activity: Activity, type: String, position: String, roomName: String, roomType: String) {
            val bundle = Bundle()
            bundle.putString("key_user_sex", type)
            bundle.putString("key_live_room_name", roomName)
            bundle.putString("key_live_room_seat_position", position)
            bundle.putString("key_live_room_type", roomType)
            ActivityNavigator.startForResult(activity, RoomMemberManagerActivity::class.java, bundle, 2)
        }
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun createViewModel(): ViewModelLiveBase {
        return ViewModelProvider(this).get(ViewModelLiveBase::class.java)
    }

    /**
     * 初始化magicIndicator
     */
    fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.setMode(2)
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.0).toFloat())
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15.0).toFloat())
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2.0).toFloat())
                linePagerIndicator.setStartInterpolator(AccelerateInterpolator())
                linePagerIndicator.setEndInterpolator(DecelerateInterpolator(2.0f))
                // Uses the same color as the selected title text, so the underline and the active
                // tab look alike.
                linePagerIndicator.setColors(
                    ContextCompat.getColor(this@RoomMemberManagerActivity,
                        R.color.color_C74DFA)
                )
                return linePagerIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CustomPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setNormalColor(
                    ContextCompat.getColor(this@RoomMemberManagerActivity,
                        R.color.color_999999)
                )
                simplePagerTitleView.setSelectedColor(
                    ContextCompat.getColor(this@RoomMemberManagerActivity,
                        R.color.color_C74DFA)
                )
                // Selected and normal sizes are equal, so switching tabs changes only the color,
                // not the text size.
                simplePagerTitleView.setSelectedTextSize(16f)
                simplePagerTitleView.setNormalTextSize(16f)
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                // Tapping a title moves the pager; the ViewPagerHelper binding below sends pager
                // scrolls back to the indicator.
                simplePagerTitleView.setOnClickListener { binding.viewPager.setCurrentItem(index) }
                return simplePagerTitleView
            }


        }
        commonNavigator.isAdjustMode = true
        binding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }


    override fun initViews() {
    }

    /**
     * 添加监听器
     */
    override fun initListeners() {
        // Runs the same closePage path as the hardware back key in onKeyDown.
        binding.ivClose.clickWithTrigger {
            closePage(KeyEvent.KEYCODE_BACK)
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Switching tabs leaves batch mode, showing the batch button again and hiding the
            // confirm group.
            override fun onPageSelected(position: Int) {
                //切换界面的时候需要回复全选
                allSelected = false
                binding.groupSureAll.gone()
                binding.ivBatchInvite.visible()
                val curItem = binding.viewPager.currentItem
                // currentItem already equals position here, so batch selection is turned off on
                // the newly shown fragment.
                fragments[curItem].setBatchSelectMode(false)

            }
        })


        //批量邀请
        binding.ivBatchInvite.clickWithTrigger {
            // Shows the confirm group and hides the batch button; the page-change listener
            // reverses this pair.
            binding.groupSureAll.visible()
            binding.ivBatchInvite.gone()
            val curItem = binding.viewPager.currentItem

            fragments[curItem].setBatchSelectMode(true)
        }
        //全选
        binding.ivAll.clickWithTrigger {

            val curItem = binding.viewPager.currentItem
            // Selects all entries on the visible tab only; the other tabs keep their own
            // selection.
            fragments[curItem].selectAll(true)

        }
        //确定按钮的点击
        binding.ivOk.clickWithTrigger {
            val curItem = binding.viewPager.currentItem
            // The visible fragment does the invite; this screen stays open.
            fragments[curItem].confirmBatchInvite()
        }


    }


    override fun initParams(): Boolean {

        // Paired with the unregister in onDestroy so the bus drops its reference to this activity.
        EventBusManager.getDefault().register(this)
        val wl = window.attributes
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_gradient_common_ffe8fe_white_round_15))
        //设置 弹出框的宽高
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        // With bottom gravity and full width, the window appears as a 455 dp sheet rising from the
        // bottom edge.
        wl.height = ScreenUtils.dp2px(455).toInt()
        wl.gravity = Gravity.BOTTOM
        window?.attributes = wl
        setTheme(R.style.ChatActivityTheme)
        // Clearing first stops the titles from repeating if this method runs again.
        titles.clear()
        titles.add(getString(R.string.title_in_room))
        titles.add(getString(R.string.title_recent_activite))
        titles.add(getString(R.string.title_acquaintance))
        titles.add(getString(R.string.group_member))
        return super.initParams()
    }


    override fun onDestroy() {
        // Unregisters before the fragments are dropped and super.onDestroy runs.
        EventBusManager.getDefault().unregister(this)
        fragments.clear()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true so the default back handling, which would finish the activity, is skipped,
        // and closePage decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage(KeyEvent.KEYCODE_BACK)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // A local var, so the +10 below never builds up across repeated focus changes.
        var navigationBarHeight = BarUtils.getNavBarHeight()
        val navigationBarVisible = BarUtils.isNavBarVisible(window)
        LogUtils.debug(logTag,
            "---->>> hasFocus=$hasFocus,navBarVisible=$navigationBarVisible,navBarHeight=$navigationBarHeight")
        // Margins change only when the navigation bar is shown with a nonzero height and the pager
        // has been assigned.
        if (navigationBarVisible && navigationBarHeight != 0 && viewPager != null) {
            try {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                params.topMargin = ScreenUtils.dip2px(20F).toInt()
                // For example, a 48 px bar gives a 58 px bottom margin, with a 20 dp top margin.
                navigationBarHeight += 10
                params.bottomMargin = navigationBarHeight
                viewPager?.layoutParams = params
            } catch (e: Exception) {

            }

        }

    }



    override fun initData() {
        // Defaults fill in missing extras so the check below can test them directly.
        userSex = intent?.getStringExtra("key_user_sex") ?: "0"
        liveRoomName = intent?.getStringExtra("key_live_room_name") ?: ""
        seatPosition = intent?.getStringExtra("key_live_room_seat_position") ?: " -1"
        liveRoomType = intent.getStringExtra("key_live_room_type") ?: ""
        LogUtils.info(logTag, "mLiveRoomType:${liveRoomType},mSex=${userSex},mSeatPosition=${seatPosition}")
        // finish() does not return from this method, so the pager setup below still runs after the
        // toast.
        if (userSex == "-1" || liveRoomName.isEmpty() || liveRoomType.isEmpty()) {
            ToastUtils.show("参数异常!")
            finish()
        }
        viewPager = binding.viewPager
        initMagicIndicator()
        fragments.clear()
        // Order must match titles: INROOM, RECENTLYACTIVE, FRIEND, GROUP line up with in-room,
        // recent activity, acquaintance and group member.
        fragments.add(InRoomFragment.newInstance(userSex, seatPosition, liveRoomName, "INROOM", liveRoomType))
        fragments.add(
            InRoomFragment.newInstance(
                userSex,
                seatPosition,
                liveRoomName,
                "RECENTLYACTIVE",
                liveRoomType
            )
        )
        fragments.add(InRoomFragment.newInstance(userSex, seatPosition, liveRoomName, "FRIEND", liveRoomType))
        fragments.add(InRoomFragment.newInstance(userSex, seatPosition, liveRoomName, "GROUP", liveRoomType))
        binding.viewPager.adapter = FragmentPagerAdapter(supportFragmentManager, fragments)
        // With four pages, a limit of 3 keeps every page alive, so each fragment in the list stays
        // attached while the user switches tabs.
        binding.viewPager.offscreenPageLimit = 3
    }


}
