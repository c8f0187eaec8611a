/*
 * Runs the launch flow: it reads any deep-link room parameters, shows a privacy consent dialog
 * while key_first_enter_splash is true, waits for a network connection, then either auto-logs in
 * with the stored token or opens the login page. ViewModelLogin reports its results through
 * LiveData, and observeViewModel turns each result into navigation. A loaded user goes to phone
 * entry, invite-code entry, the main page, or the main page with a live room from the link on top.
 * linkPath, roomType and roomId are written by the link listener and read during routing, so they
 * only matter if the link callback ran first.
 */
package com.pelviza.live.blinddate.page

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.NetworkUtils
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.databinding.ActivitySplashBinding
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.live.LiveAngelForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSevenForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSingForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import com.pelviza.live.blinddate.page.login.InviteCodeInputActivity
import com.pelviza.live.blinddate.page.login.LoginActivity
import com.pelviza.live.blinddate.page.login.PhoneLoginInputActivity
import com.pelviza.live.blinddate.page.login.ViewModelLogin
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.AppConfig
import unnamed.AppManager
import com.gyf.immersionbar.BarHide
import unnamed.CacheSp
import io.reactivex.disposables.Disposable
import unnamed.LogUtils as Logger
import unnamed.ResultUtils
import com.gyf.immersionbar.ImmersionBar
import unnamed.ToastUtil

/**
 * 欢迎页
 */
class SplashActivity : BaseViewBindingActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    /**
     * Holds the pre-Q connectivity broadcast subscription so the subscriber can dispose itself
     * once a connection appears.
     */
    private var disposable: Disposable? = null

    /**
     * Source of the loading, toast, user, login-failure and token-expiry streams that
     * observeViewModel reacts to.
     */
    private val viewModel by viewModels<ViewModelLogin>()

    /**
     * Deep-link room id; empty means routeByUserInfo opens only the main page.
     */
    private var roomId = ""
    /**
     * Selects the audience activity; only three, seven, sing and goldAngel pass the routing check.
     */
    private var roomType = ""
    /**
     * Must equal one of the four /liveRoom/... paths for a linked room to open.
     */
    private var linkPath = ""

    /**
     * Inverts the check, so a brought-to-front relaunch reports false after finish() has already
     * been requested.
     */
    override fun initParams(): Boolean = !handleBroughtToFront()

    private fun handleBroughtToFront(): Boolean {
        // This flag means an existing task was brought forward rather than newly launched; the
        // splash finishes itself so that task's own activities stay in front.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return true
        }
        return false
    }

    override fun initData() {
        // 处理从友盟启动页
        handleUmLinkIntent()
        // Clears any other open activities so that the splash is the only page left when routing
        // starts.
        AppManager.getInstance().finishOtherActivities()
        CacheSp.put("KEY_AUTO_JUMP_ONE_KEY_LOGIN", true)

        // Defaults to true, so a fresh install sees the dialog; both buttons write true again, so
        // the flag stays true after either choice.
        val isNeedShowPrivacyStatement = CacheSp.get("key_first_enter_splash", true)
        if (isNeedShowPrivacyStatement) {
            // 显示隐私声明弹窗
            val builder = AlertDialog.Builder(this)
            // Not cancellable, so the only way forward is one of the two buttons, and both
            // continue to the network check.
            builder.setCancelable(false)
            builder.setContentView(R.layout.layout_privacy_statement)
            builder.setOnClickListener(R.id.tvExit) { _, dialog ->
                CacheSp.put("key_first_enter_splash", true)
                // Declining still continues; checkUserProtocol then reads this false value and
                // opens the login page instead of auto-logging in.
                CacheSp.put("key_agree_user_protocol", false)
                dialog.dismiss()
                checkNetworkThenProceed()
            }
            builder.setOnClickListener(R.id.tvOk) { _, dialog ->
                CacheSp.put("key_first_enter_splash", true)
                // Agreeing lets checkUserProtocol auto-login when a token is stored.
                CacheSp.put("key_agree_user_protocol", true)
                dialog.dismiss()
                checkNetworkThenProceed()
            }
            val dialog = builder.create()
            // The view comes from the created dialog before show, so the spans land on the
            // TextView that is displayed.
            val tvContent = dialog.getView<TextView>(R.id.tvContent)
            val contentStr = getString(R.string.text_dialog_privacy_content)
            val spannable = SpannableString(contentStr)
            // 设置文本颜色
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_666666)),
                0,
                20,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Offsets are fixed character indexes into text_dialog_privacy_content; ranges 21–29
            // and 30–38 get the highlight colour here and the click handlers below, so rewording
            // or translating that string requires updating every offset.
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_C74DFA)),
                21,
                29,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_666666)),
                29,
                30,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_C74DFA)),
                30,
                38,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Only this span adapts to the string's length; setSpan throws if any earlier fixed
            // end exceeds contentStr.length.
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_666666)),
                39,
                contentStr.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // 设置文本点击事件
            val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                // Opens the service agreement in the in-app web view with its localized title; the
                // dialog is not dismissed.
                override fun onClick(widget: View) {
                    WebViewActivity.start(
                        this@SplashActivity,
                        "https://apph5.app.example/agreement/service.html",
                        getString(R.string.text_user_service_protocol)
                    )
                }
            }
            val clickableSpan2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(
                        this@SplashActivity,
                        "https://apph5.app.example/agreement/privacy.html",
                        getString(R.string.text_user_privacy_protocol)
                    )
                }
            }
            // Click ranges match the highlighted ranges, so the coloured words are the tappable
            // ones.
            spannable.setSpan(
                clickableSpan1,
                21,
                29,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                clickableSpan2,
                30,
                38,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Without LinkMovementMethod the ClickableSpans would not receive taps; the
            // transparent highlight hides the press colour.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.highlightColor =
                ContextCompat.getColor(this@SplashActivity, R.color.transparent)
            tvContent.text = spannable
            dialog.show()
        } else {
            // Without the dialog, the same network check runs immediately.
            checkNetworkThenProceed()
        }
    }

    /**
     * 跳转登录页面
     */
    private fun openLoginPage() {
        ActivityNavigator.start(this, LoginActivity::class.java)
        closePage(0)
    }

    /**
     * 状态栏设置
     */
    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.statusBarColor(R.color.color_FFE5D2)
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        return immersionBar
    }

    override fun initListener() {

    }

    /**
     * Every observer is bound to this activity's lifecycle; the user, login-failure and true
     * token-expiry results each start another page and close the splash.
     */
    override fun observeViewModel() {
        // 加载状态
        viewModel.loadingState().observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // 显示信息
        viewModel.toastMessage().observe(this) { msg ->
            ToastUtil.show(msg)
        }
        // 加载有无资料，进行页面跳转
        viewModel.userInfo().observe(this) { user ->
            onUserInfoLoaded(user)
        }
        // 是否登录完成，关闭页面
        viewModel.splashFinish().observe(this) { finish ->
            onSplashWaitFinish(finish)
        }
        // 登录失败
        viewModel.loginFail().observe(this) {
            // 跳转登录页
            openLoginOnFailure(it)
        }
        // 登录过期，退出
        viewModel.tokenExpired().observe(this) { logout ->
            logoutAndOpenLogin(logout)
        }
    }

    /**
     * 登录过期、跳转登录页面
     */
    private fun logoutAndOpenLogin(logout: Boolean) {
        // Only true acts; a false emission is ignored. Stored user info is cleared before the
        // login page opens.
        if (logout) {
            AppConfig.clearUserInfo()
            ActivityNavigator.start(this, LoginActivity::class.java)
            closePage(0)
        }
    }

    /**
     * The flag is not read, so any loginFail emission opens the login page.
     */
    private fun openLoginOnFailure(isFailure: Boolean) {
        ActivityNavigator.start(this, LoginActivity::class.java)
        closePage(0)
    }

    /**
     * 延时3秒后关闭页面
     */
    private fun onSplashWaitFinish(finish: Boolean) {
        // Only true schedules the finish, which runs 3000 ms later in activityScope() rather than
        // immediately.
        if (finish) {
            activityScope().launch {
                delay(3000)
                finish()
            }
        }
    }

    /**
     * 路由页面
     */
    private fun routeByUserInfo(user: UserInfoBean) {
        // Saved before any branch, so the user is stored whichever page opens.
        AppConfig.saveUserInfo(user)
        // Order matters: a missing phone wins over an unset sex, so phone "" with sex "0" goes to
        // PhoneLoginInputActivity. Only a user with both set reaches the main page or a linked
        // room.
        when {
            user.phone.isEmpty() -> {
                PhoneLoginInputActivity.start(this, true)
            }

            // An empty sex and "0" both count as unset.
            user.sex.isEmpty() || user.sex == "0" -> {
                // 跳转填写邀请码
                InviteCodeInputActivity.start(
                    user.inviteCode,
                    user.inviteActivityId,
                    this
                )
            }

            else -> {
                // 跳转首页
                if (roomId.isNotEmpty() && (linkPath == "/liveRoom/liveThreeForAudience" || linkPath == "/liveRoom/liveSevenForAudience" || linkPath == "/liveRoom/liveSingForAudience" || linkPath == "/liveRoom/liveGoldAngelForAudience")
                    && (roomType == "three" || roomType == "seven" || roomType == "sing" || roomType == "goldAngel")
                ) {
                    // Path and type are checked separately, so path /liveRoom/liveThreeForAudience
                    // with type "sing" opens LiveSingForAudienceActivity. Because only four types
                    // pass the check, else means "seven".
                    val roomIntent = when (roomType) {
                        "three" -> {
                            Intent(this@SplashActivity, LiveThreeForAudienceActivity::class.java)
                        }

                        "sing" -> {
                            Intent(this@SplashActivity, LiveSingForAudienceActivity::class.java)
                        }

                        "goldAngel" -> {
                            Intent(this@SplashActivity, LiveAngelForAudienceActivity::class.java)
                        }

                        else -> {
                            Intent(this@SplashActivity, LiveSevenForAudienceActivity::class.java)
                        }
                    }
                    // The room page receives the link values as extras under key_link_room_type
                    // and key_link_room_id.
                    roomIntent.putExtra("key_link_room_type", roomType)
                    roomIntent.putExtra("key_link_room_id", roomId)
                    val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
                    // startActivities places MainActivity beneath the room page in the back stack,
                    // so leaving the room returns to the main page.
                    startActivities(arrayOf(mainIntent, roomIntent))
                } else {
                    ActivityNavigator.start(this, MainActivity::class.java)
                }
            }
        }
        // Reached from every branch, so the splash closes after whichever page was started.
        closePage(0)
    }

    /**
     * 登录后、页面跳转
     */
    private fun onUserInfoLoaded(user: UserInfoBean) {
        // runOnUiThread runs the block at once when already on the UI thread, otherwise it posts
        // it there.
        runOnUiThread {
            routeByUserInfo(user)
        }
    }

    /**
     * 检查用户协议
     */
    @SuppressLint("CheckResult")
    private fun checkUserProtocol() {
        // Auto-login needs both a non-empty token and stored agreement; the default false means no
        // recorded consent, which leads to the login page.
        val isAgree = CacheSp.get("key_agree_user_protocol", false)
        if (!AppConfig.getToken().isNullOrEmpty() && isAgree) {
            // The outcome arrives later through the observers in observeViewModel, not as a return
            // value.
            viewModel.autoLogin(AppConfig.getToken())
        } else {
            // 跳转登录页
            runOnUiThread { openLoginPage() }
        }
    }

    /**
     * 友盟链接跳转拉起App回调
     */
    private val linkListener = object : UMLinkListener {
        // Errors are only logged; routing then uses whatever link fields were already set, empty
        // by default.
        override fun onError(error: String) {
            Logger.error(logTag, error)
        }

        // For an install callback, the landing URL is passed back to the link handler with this
        // same listener, so onLink can fill the room fields.
        override fun onInstall(params: HashMap<String, String>?, landingUrl: Uri?) {
            if (params != null && params.isNotEmpty()) {
                for ((key, value) in params) {

                }
            }

            if (landingUrl != null) {
                MobclickLink.handleUMLinkURI(this@SplashActivity, landingUrl, this)
            }
        }

        override fun onLink(path: String?, params: HashMap<String, String>?) {
            // A null or empty path becomes "", which matches none of the accepted room paths.
            linkPath = if (path.isNullOrEmpty()) "" else path
            if (params != null && params.isNotEmpty()) {
                // Only keys that are present overwrite the fields, so a later link without roomId
                // keeps the earlier roomId.
                if (params.containsKey("linkRoomType")) {
                    roomType = params["linkRoomType"] ?: ""
                }
                if (params.containsKey("roomId")) {
                    roomId = params["roomId"] ?: ""
                }
                for (key in params.keys) {

                }
            }
        }
    }

    /**
     * Uses the data URI of the activity's intent; a launch without data never reaches the link
     * library.
     */
    private fun handleUmLinkIntent() {
        val intentOfUrl = this@SplashActivity.intent
        val urlData = intentOfUrl?.data
        if (urlData != null) {
            MobclickLink.handleUMLinkURI(this, intentOfUrl.data, linkListener)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleUmLinkIntent()
    }

    @SuppressLint("CheckResult")
    private fun checkNetworkThenProceed() {
        // When NetworkUtils.isConnected() is false, a dialog that can't be cancelled offers settings or
        // exit.
        if (NetworkUtils.isConnected()) {
            checkUserProtocol()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setContentView(R.layout.dialog_net_open_tip)
            builder.setCancelable(false)
            builder.setOnClickListener(R.id.tv_ok) { _, dialog ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q onward the system connectivity panel opens; returning from it
                    // delivers request code 1378 to onActivityResult, which repeats this check.
                    startActivityForResult(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), 1378)
                } else {
                    // Below Q, the first connectivity-change broadcast where
                    // NetworkUtils.isConnected() is true ends the subscription and runs
                    // checkUserProtocol once. onDestroy disposes it if no such broadcast came.
                    val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                    val broadcastObservable = ResultUtils.fromBroadcast(this, intentFilter)
                    // doOnSubscribe stores the Disposable before any broadcast arrives, so the
                    // subscriber can dispose itself on the first connected event.
                    broadcastObservable.doOnSubscribe { disposable = it }
                        .subscribe {
                            if (NetworkUtils.isConnected()) {
                                disposable?.dispose()
                                // 检测用户协议
                                checkUserProtocol()
                            }
                        }
                    // The user is told to turn on Wi-Fi while the app also asks the system to
                    // enable it; the broadcast subscription above reacts when a connection
                    // appears.
                    ToastUtil.showLong(getString(R.string.text_open_wifi))
                    NetworkUtils.setWifiEnabled(true)
                }
                dialog.dismiss()
            }
            builder.setOnClickListener(R.id.tv_cancel) { _, dialog ->
                AppManager.getInstance().exitApp()
                dialog.dismiss()
            }
            builder.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings-panel request code repeats the check; if the device is still offline
        // the dialog returns, so this repeats until there is a connection or the user exits.
        if (requestCode == 1378) {
            // 检测网络
            checkNetworkThenProceed()
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
