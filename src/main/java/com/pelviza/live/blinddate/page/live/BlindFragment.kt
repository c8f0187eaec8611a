/*
 * Hosts the blind-date tab: a three-page ViewPager of list fragments under a MagicIndicator title
 * bar, plus a search button, a start-live button and a floating red-pack icon. Results from the
 * view model's LiveData drive the dialogs and navigation. The red-pack search result fills
 * redPackBean, redPackStatus and redPackId, shows the float icon and may open a countdown dialog.
 * Opening the pack reports back through redPackOpenLiveData, which moves the status from 1 to 2 or
 * from 3 to 4. initData fills titles before initIndicator runs, because the navigator adapter
 * reads that list, and onResume asks for the red pack again on every resume.
 */
package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentBlindNavBinding
import com.pelviza.live.blinddate.entity.SearchRedPackBean
import com.pelviza.live.blinddate.entity.live.CheckPreCreateRoom
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.blinddate.page.mine.auth.VolcAuthActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.lib.common.widget.adapter.FragmentPagerAdapter
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.CustomPagerTitleView
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.ActivityNavigator
import unnamed.AppConfig
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import unnamed.DateUtil
import io.reactivex.disposables.Disposable
import unnamed.H5Urls
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.permissionx.guolindev.PermissionX
import unnamed.RxTimer as RxCountDown
import unnamed.ScreenUtils
import unnamed.ToastUtil
import com.pelviza.live.lib.common.widget.magicindicator.buildins.UIUtil
import com.pelviza.live.lib.common.widget.magicindicator.ViewPagerHelper
import unnamed.gone
import unnamed.onClick
import unnamed.visible
import java.util.HashMap

class BlindFragment : CommonFragment<FragmentBlindNavBinding, ViewModelBlindList>(FragmentBlindNavBinding::inflate) {
    /**
     * Assigned in initIndicator; any read before initData has run throws because it is lateinit.
     */
    private lateinit var indicator: MagicIndicator
    /**
     * Holds the owner alert; onStop and openLiveRoom both dismiss it.
     */
    private var dialog: AlertDialog? = null
    /**
     * The running countdown subscription; it is disposed on close, on dismiss, on a container tap,
     * before a new countdown starts and in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Kept so that opening a new countdown dialog first dismisses the one still showing.
     */
    private var countdownDialog: AlertDialog? = null

    /**
     * Index-aligned with fragments; the title at each position is also sent as pageType in the
     * page-change analytics event.
     */
    private val titles: MutableList<String> = ArrayList()
    private val fragments = ArrayList<Fragment>()
    private var redPackBean: SearchRedPackBean? = null
    /**
     * Compared against "1", "2", "3" and "4"; the open-result observer changes "1" to "2" and "3"
     * to "4".
     */
    private var redPackStatus = ""
    private var redPackId = ""

    override fun createViewModel() = ViewModelProvider(this)[ViewModelBlindList::class.java]


    /**
     * 分发红包倒计时
     */
    private fun checkRedPackCountdown(bean: SearchRedPackBean) {
        // The id must parse as a positive Int: "12" passes, while "0", "-3", "abc" or "" are
        // rejected.
        if (bean.redPackId.isNotEmpty() && bean.redPackId.toIntOrNull()?.let { const -> const > 0 } == true) {
            // Milliseconds left until expiry; an expireTime one minute ahead gives about 60000,
            // and a past one gives a negative number.
            val countdownTime = DateUtil.parseToMillis(bean.expireTime, DateUtil.DEFAULT_PATTERN) - System.currentTimeMillis()
            // Status "1" needs time remaining, while status "3" opens the dialog even when the
            // time has already run out.
            if ((countdownTime > 0 && bean.status == "1") || bean.status == "3") {
                showRedPackCountdownDialog(countdownTime, bean)
            }
        }
    }
    /**
     * 设置时间
     */
    private fun showCountdown(countdownTime: Long, tvHour: TextView, tvMinute: TextView, tvSecond: TextView) {
        try {
            // The formatted text is split on colons, so parts 0, 1 and 2 fill the hour, minute and
            // second fields.
            val time =
                DateUtil.formatTime(countdownTime, "HH:mm:ss").split(":")
            for (index in time.indices) {
                when (index) {
                    0 ->tvHour.text=time[index] // 时
                    1 ->tvMinute.text=time[index] // 分
                    2 -> tvSecond.text=time[index]// 秒
                    else -> {
                        tvHour.text="88" // 时
                        tvMinute.text="88"// 分
                        tvSecond.text="88"// 秒
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from parsing or formatting leaves 88 in all three fields.
            tvHour.text="88" // 时
            tvMinute.text="88"// 分
            tvSecond.text="88"// 秒
        }
    }

    /**
     * 拼接红包页面地址
     */
    private fun buildRedPackUrl(type: String, redPackId: String, show: String = "0") =
        "${H5Urls.getRedEnvelopeUrl()}?userToken=${Uri.encode(AppConfig.getUserToken())}&avatarUrl=${Uri.encode(AppConfig.getAvatarUrl())}" + "&nickName=${Uri.encode(AppConfig.getNickName())}&type=$type&redPackId=$redPackId&show=$show"

    /**
     * 初始化顶部标题
     */
    private fun initIndicator() {
        // The adapter reads titles only when the navigator asks, so the list must be filled before
        // the navigator is attached.
        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 18dp lineWidth instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.color_C74DFA))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CustomPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_333333)
                // Normal and selected colours are the same, so only the text size (16 to 20) marks
                // the selected tab.
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_333333)
                simplePagerTitleView.selectedTextSize = 20F
                simplePagerTitleView.normalTextSize = 16F
                simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                // Tapping a title switches the pager; the page-change listener below then reports
                // the event.
                simplePagerTitleView.setOnClickListener { mBinding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            // Every tab has weight 1, so all tabs share the width equally.
            override fun getTitleWeight(context: Context, index: Int): Float {
                //1.0分别为等分，2.0为2倍等分；3.0等于三倍等分
                return 1F
            }
        }

        indicator = mBinding.indicatorView
        indicator.navigator = commonNavigator

        val kotlinViewPager = mBinding.viewPager
        //初始化
        ViewPagerHelper.bind(indicator, kotlinViewPager)

        // Reports each page switch with its title to the analytics SDK; any exception is swallowed
        // so that paging continues.
        kotlinViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                try {
                    val map = HashMap<String, Any>()
                    val staticTime = DateUtil.getFjStaticTime()
                    map["fjTime"] = staticTime
                    map["pageType"] = titles[position]
                    MobclickAgent.onEventObject(context, "event_blindModule", map)
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * The alert cannot be cancelled, and its width is 90% of the screen, so tvOk is the only way
     * on to the room setup.
     */
    private fun showOwnerAlert(room: CheckPreCreateRoom) {
        val alertDialog = AlertDialog.Builder(mActivity)
        alertDialog.setContentView(R.layout.dialog_forbidden_fraud_for_owner)
        alertDialog.setCancelable(false)
        alertDialog.setWidth((ScreenUtils.getScreenWidth() * 0.9).toInt())
        alertDialog.setOnClickListener(R.id.tvOk) { _, dialog ->
            openLiveRoom(room)
            dialog.dismiss()
        }
        dialog = alertDialog.create()
        dialog?.show()
    }

    private fun openLiveRoom(room: CheckPreCreateRoom) {
        // Dismisses the owner alert if one is stored, so it does not stay behind the launched
        // activity.
        dialog?.dismiss()
        LiveConfigActivity.launch(mActivity, room)
    }

    /**
     * Shows the opened amount; tapping the body opens the red-pack page with type "2" and the
     * field redPackId rather than the bean's id.
     */
    private fun showOpenRedPackDialog(bean: SearchRedPackBean) {
        val openRedPackDialog = AlertDialog.Builder(mActivity)
        openRedPackDialog.setContentView(R.layout.dialog_withdraw_red_package_open)
        openRedPackDialog.setOnClickListener(R.id.ivClose) { _, dialog -> dialog.dismiss() }
        openRedPackDialog.setOnClickListener(com.mobile.auth.R.id.container) { _, dialog ->
            WebViewActivity.start(mActivity, buildRedPackUrl("2", redPackId),"红包好礼")
            dialog.dismiss()
        }
        openRedPackDialog.setText(R.id.tvCount, bean.totalAmount)
        openRedPackDialog.show()
    }


    /**
     * 红包倒计时弹框
     */
    @SuppressLint("CheckResult")
    private fun showRedPackCountdownDialog(l: Long, b: SearchRedPackBean) {
        // Only one countdown dialog is kept; the earlier one is dismissed, and its dismiss
        // listener disposes the timer.
        countdownDialog?.dismiss()
        val redPackCountdownDialog = AlertDialog.Builder(mActivity)
        redPackCountdownDialog.setContentView(R.layout.dialog_withdraw_red_package)
        redPackCountdownDialog.setOnClickListener(R.id.ivClose) { _, dialog ->
            disposable?.dispose()
            dialog.dismiss()
        }
        // The pack status ("1" or "3") is passed on as the open type, and the result comes back
        // through redPackOpenLiveData.
        redPackCountdownDialog.setOnClickListener(com.mobile.auth.R.id.container) { _, dialog ->
            disposable?.dispose()
            if (b.status == "1") {
                viewModel.openRedPackage(b.redPackId, "1")
            } else if (b.status == "3") {
                viewModel.openRedPackage(b.redPackId, "3")
            }
            dialog.dismiss()
        }
        // Stops the ticks after any kind of dismissal, so they no longer write into views of a
        // closed dialog.
        redPackCountdownDialog.setOnDismissListener { disposable?.dispose() }

        val dialog = redPackCountdownDialog.create()
        countdownDialog = dialog
        val containerReady = dialog.getView<android.view.View>(R.id.containerReady)
        val containerSuccess = dialog.getView<android.view.View>(R.id.containerSuccess)
        // Status "1" shows the waiting layout and status "3" shows the success layout; any other
        // status leaves both as the layout sets them.
        if (b.status == "1") {
            containerReady.visible()
            containerSuccess.gone()
        } else if (b.status == "3") {
            containerReady.gone()
            containerSuccess.visible()
        }
        val tvHour: TextView = dialog.getView(R.id.tvHour)
        val tvMinute: TextView = dialog.getView(R.id.tvMinute)
        val tvSecond: TextView = dialog.getView(R.id.tvSecond)
        // Paints the starting time right away, since the first timer tick arrives only after the
        // dialog is shown.
        showCountdown(l,tvHour,tvMinute,tvSecond)

        dialog.setOnShowListener {
            if (b.status == "1") {
                disposable?.dispose()
                // Counts whole seconds: l = 90500 gives 90, and each tick's remaining seconds are
                // multiplied back by 1000 to be formatted; status "3" shows the static time
                // without ticking.
                RxCountDown.countDown(l / 1000)
                    .doOnSubscribe { disposable = it }
                    .subscribe {
                        // At zero the subscription disposes itself, and 00 is still painted by the
                        // call below.
                        if (it < 1) {
                            disposable?.dispose()
                        }
                        showCountdown(
                            it * 1000,
                            tvHour,tvMinute,tvSecond
                        )
                    }
            }
        }

        dialog.show()
    }

    override fun onDestroy() {
        // Stops a countdown that is still running so that it cannot touch views after the fragment
        // is destroyed.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the result reaches searchRedPackLiveData and can open the
        // countdown dialog again.
        viewModel.withdrawRedPack()
    }


    override fun onStop() {
        super.onStop()
        // Only the owner alert is closed here; the countdown dialog stays open.
        dialog?.dismiss()
    }

    private fun updateFloatRedView(show: Boolean) {
        val ivFloat = mBinding.ivFloatRedView
        // The icon is shown only when show is true and redPackId parses as a positive Int.
        if (show && redPackId.isNotEmpty() && redPackId.toIntOrNull()?.let { const -> const > 0 } == true) ivFloat.visible() else ivFloat.gone()
    }


    override fun initListeners() {
        val searchIcon = mBinding.ivHomeSearch
        // Opens search and logs the click together with the user's sex.
        searchIcon.onClick {
            ActivityNavigator.startFromFragment(this, SearchActivity::class.java)
            //搜索点击
            val map = HashMap<String, Any>()
            val staticTime = DateUtil.getFjStaticTime()
            map["fjTime"] = staticTime
            map["sex"] = AppConfig.getSex()
            MobclickAgent.onEventObject(context, "event_clickSearch", map)
        }

        val blindIv = mBinding.ivStartLive
        blindIv.onClick {
            //进入直播间
            //直播开始
            val map = HashMap<String, Any>()
            val staticTime = DateUtil.getFjStaticTime()
            map["fjTime"] = staticTime
            MobclickAgent.onEventObject(context, "event_clickEnterLiveStart", map)

            // All four permissions must be granted before room creation is checked.
            val permissionHelper =
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                    )
            permissionHelper.explainReasonBeforeRequest()
            // The third flag chooses which of the two explanation dialogs lists the denied
            // permissions.
            permissionHelper.onExplainRequestReason { scope, deniedList, isPermanentlyDenied ->
                if (isPermanentlyDenied) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        "为了能让 示例应用 正常进行视频相亲,我们需要获取摄像头、麦克风和电话权限",
                        "确定", "取消"
                    )
                } else {
                    scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
                }
            }
            permissionHelper.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "你需要去设置中开启权限", "确定", "取消")
            }
            // On full grant, the check result arrives at preCreateRoomLiveData; type 0 matches the
            // customType that the observer handles.
            permissionHelper.request { isAllGrant, grantedList, deniedList ->
                if (isAllGrant) {
                    //进入创建房间页面
                    viewModel.checkPreCreateRoom(0)
                } else {
                    ToastUtil.showToast("缺少必要权限!")
                }
            }
        }
        val ivFloat = mBinding.ivFloatRedView
        ivFloat.onClick {
            // Status "1" asks the server again, "3" shows the countdown again from the stored
            // bean, and "2" or "4" open the red-pack page with type "1".
            if (redPackStatus == "1") {
                viewModel.withdrawRedPack()
            } else if (redPackStatus == "3") {
                redPackBean?.let { checkRedPackCountdown(it) }
            } else if (redPackStatus == "2" || redPackStatus == "4") {
                WebViewActivity.start(mActivity, buildRedPackUrl("1", redPackId),"红包好礼")
            }
        }
    }

    override fun observeData() {

        viewModel.preCreateRoomLiveData.observe(this) {
            // Only results of customType 0 are handled; a certified owner whose alert is "1" sees
            // the alert before the room setup.
            if (it.customType == 0) {
                if (it.hasCertification == "1") {
                    if (it.alert == "1") {
                        showOwnerAlert(it)
                    } else {
                        openLiveRoom(it)
                    }
                } else {
                    // An owner without certification is sent to identity verification instead of
                    // room setup.
                    ActivityNavigator.start(mActivity, VolcAuthActivity::class.java)
                }
            }
        }

        viewModel.redPackOpenLiveData.observe(this) {
            // A status-1 open goes straight to the page with show set to "1"; a status-3 open
            // shows the amount dialog first.
            if (it == "1") {
                redPackStatus = "2"
                WebViewActivity.start(mActivity, buildRedPackUrl("1", redPackId, "1"),"红包好礼")
            } else if (it == "3") {
                redPackStatus = "4"
                redPackBean?.let { bean -> showOpenRedPackDialog(bean) }
            }
        }


        viewModel.searchRedPackLiveData.observe(this) {
            // The three fields are stored before the float icon and countdown read them.
            redPackBean = it
            redPackStatus = it.status
            redPackId = it.redPackId
            updateFloatRedView(true)
            checkRedPackCountdown(it)
        }

    }

    override fun initData() {
        // Both lists are cleared before they are filled, so running initData again does not add
        // tabs or pages twice.
        titles.clear()
        titles.add(getString(R.string.bottom_nav_title_blind))
        titles.add(getString(R.string.text_make_friend))
        titles.add(getString(R.string.text_exclusive))

        initIndicator()

        fragments.clear()

        // Each page is the same list fragment, created with the category key for its tab.
        fragments.add(BlindListFragment.newInstance("BLINDDATE"))
        fragments.add(BlindListFragment.newInstance("MAKEFRIEND"))
        fragments.add(BlindListFragment.newInstance("EXCLUSIVE"))
        mBinding.viewPager.adapter = FragmentPagerAdapter(childFragmentManager, fragments)
        // With a limit of 2, all three pages stay alive while the user switches tabs.
        mBinding.viewPager.offscreenPageLimit = 2
    }

    fun initViewEvents() {
    }
}
