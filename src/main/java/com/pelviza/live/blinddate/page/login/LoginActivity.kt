/*
 * Login screen that puts one-click phone-number authentication and WeChat login behind a protocol
 * checkbox, and stores agreement and first-launch flags in CacheSp. initData restores the
 * checkbox, creates the auth helper only once agreement is stored, and may start one-key login on
 * its own. The click handlers in initListener start either flow. Both flows end in ViewModelLogin
 * requests, and their results come back through the view model's userInfo LiveData or the
 * "userInfoBean" bus event, which send the user to invite-code entry, to MainActivity or to an
 * account-status dialog. A userInfo result without a phone or userId keeps its unionid and falls
 * through to one-key login, so the id travels with the later token or phone login.
 */
package com.pelviza.live.blinddate.page.login

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.pelviza.live.blinddate.CustomApplication
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.databinding.ActivityLoginBinding
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.MainActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.CacheSp
import unnamed.LogUtils
import unnamed.ScreenUtils
import unnamed.TaskHandle
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.LoginCallback as WxLoginCallback
import unnamed.WxLogin as WxLoginHelper
import unnamed.clickWithLoading
import unnamed.fadeGone
import unnamed.fadeVisible
import unnamed.openActivity

/**
 * Holds the auth helper, its token listener and the union id across callbacks. The helper stays
 * null until the protocols are agreed, and startOneKeyLogin falls back to phone input in that
 * case.
 */
class LoginActivity : BaseViewBindingActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {

    /**
     * Created once by initAuthHelper and then reused. It is the only path from the auth SDK back
     * into this activity, and it turns token results into loginWithToken or goToPhoneLogin.
     */
    private var tokenListener: TokenResultListener? = null

    /**
     * Null until initAuthHelper runs, which happens only after the protocols are agreed. The
     * finish event and onDestroy detach the listener from it.
     */
    private var authHelper: PhoneNumberAuthHelper? = null

    /**
     * Handles for the kick-out and ban notices shown in initData, kept so onDestroy can dismiss
     * them.
     */
    private var offlineDialog: TaskHandle? = null

    private var bannedDialog: TaskHandle? = null

    /**
     * Backing lazy for loginViewModel below; the getter resolves it on first use.
     */
    private val viewModelLazy: Lazy<ViewModelLogin> = viewModels()

    override fun initListener() {
        // Selecting the checkbox stores agreement, clears both first-enter flags, notifies the
        // application and prepares the auth helper so a later one-key login can run. Deselecting
        // only clears agreement and marks login as first-enter again.
        mBinding.ivProtocol.clickWithLoading {
            mBinding.ivProtocol.isSelected = !mBinding.ivProtocol.isSelected
            if (mBinding.ivProtocol.isSelected) {
                CacheSp.put("key_first_enter_login", false)
                CacheSp.put("key_first_enter_splash", false)
                CacheSp.put("key_agree_user_protocol", true)
                saveAgreeProtocol()
                initAuthHelper()
            } else {
                CacheSp.put("key_agree_user_protocol", false)
                CacheSp.put("key_first_enter_login", true)
            }
        }

        // Tapping the label toggles the same checkbox but only updates the first-enter-login flag.
        // It neither stores agreement nor creates the auth helper.
        mBinding.tvRead.clickWithLoading {
            mBinding.ivProtocol.isSelected = !mBinding.ivProtocol.isSelected
            if (mBinding.ivProtocol.isSelected) {
                CacheSp.put("key_first_enter_login", false)
            } else {
                CacheSp.put("key_first_enter_login", true)
            }
        }

        // Each login button checks the checkbox again and, when it is selected, writes the same
        // agreement flags before starting its flow. This way agreement is stored even when the
        // checkbox was set through the label. An unselected checkbox only shows the agree-first
        // toast.
        mBinding.tvPhoneLogin.clickWithLoading {
            if (mBinding.ivProtocol.isSelected) {
                CacheSp.put("key_agree_user_protocol", true)
                CacheSp.put("key_first_enter_login", false)
                CacheSp.put("key_first_enter_splash", false)
                saveAgreeProtocol()
                startOneKeyLogin()
            } else {
                ToastUtils.show(getString(R.string.text_agree_service_privacy_protocol))
            }
        }

        // Same gate as the phone button, then starts the WeChat authorization.
        mBinding.ivWx.clickWithLoading {
            if (mBinding.ivProtocol.isSelected) {
                CacheSp.put("key_agree_user_protocol", true)
                CacheSp.put("key_first_enter_login", false)
                CacheSp.put("key_first_enter_splash", false)
                saveAgreeProtocol()
                startWeChatLogin()
            } else {
                ToastUtils.show(getString(R.string.text_agree_service_privacy_protocol))
            }
        }

        // Both protocol links open the in-app web view with the matching title string.
        mBinding.tvProtocol.clickWithLoading {
            WebViewActivity.startWithUrl(
                this,
                "https://h5.app.example/agreement/service.html",
                getString(R.string.text_user_service_protocol)
            )
        }
        mBinding.tvPrivacy.clickWithLoading {
            WebViewActivity.startWithUrl(
                this,
                "https://h5.app.example/agreement/privacy.html",
                getString(R.string.text_user_privacy_protocol)
            )
        }
    }

    /**
     * Connects every result channel: the view model's loading state and toasts, three bus events
     * posted elsewhere in the app, and the view model's own userInfo result.
     */
    override fun observeViewModel() {
        loginViewModel.loadingState().observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        loginViewModel.toastMessage().observe(this) {
            ToastUtils.show(it)
        }

        // Another screen can close this one. The auth page is quit and its listener cleared first,
        // so no token callback reaches a finishing activity.
        LiveEventBus.get<String>("key_finish_login_page")
            .observe(this) {
                authHelper?.quitLoginPage()
                authHelper?.setAuthListener(null)
                finish()
            }

        // An empty payload closes the auth page without a toast.
        LiveEventBus.get<String>("KEY_ONE_KEY_LOGIN_FAIL")
            .observe(this) {
                runOnUiThread {
                    if (it.length > 0) {
                        ToastUtils.show(it)
                    }
                    authHelper?.quitLoginPage()
                }
            }

        // Login result delivered over the bus. Status "1" is a usable account, and any other value
        // goes to the status dialog.
        LiveEventBus.get("userInfoBean", UserInfoBean::class.java)
            .observe(this) { userInfo ->
                runOnUiThread {
                    UserSession.saveUserInfo(userInfo)
                    if (userInfo.status == "1") {
                        if (userInfo.sex.isEmpty() || userInfo.sex == "0") { // 还没有选性别
                            // Users without a gender go through invite-code entry first, carrying
                            // the invite code and activity id.
                            InviteCodeInputActivity.start(userInfo.inviteCode, userInfo.inviteActivityId, this)
                        } else {
                            openActivity(MainActivity::class.java)
                        }

                        authHelper?.quitLoginPage()
                        finish()
                    } else { // 账号在注销或者注销中的状态,要等到恢复账号才能才能用APP
                        authHelper?.quitLoginPage()
                        // The auth page is quit before the 500 ms wait, and the status dialog
                        // appears only after it.
                        activityScope().launch {
                            delay(500)
                            showAccountStatusDialog(userInfo)
                        }
                    }
                }
            }

        // Result of requests made through loginViewModel. The routing matches the bus handler but
        // does not quit the auth page, and it runs only when both phone and userId are non-empty.
        loginViewModel.userInfo().observe(this) {
            runOnUiThread {
                it.run {
                    if (phone.isNotEmpty() && userId.isNotEmpty()) {
                        UserSession.saveUserInfo(it)
                        if (status == "1") {
                            if (sex.isEmpty() || sex == "0") { // 还没有选性别
                                InviteCodeInputActivity.start(it.inviteCode, it.inviteActivityId, this@LoginActivity)
                            } else {
                                this@LoginActivity.openActivity(MainActivity::class.java)
                            }

                            finish()
                        } else {
                            showAccountStatusDialog(this)
                        }
                    } else {
                        // A result missing the phone or userId is not finished. Its unionid is
                        // kept and one-key login starts, so loginWithToken or goToPhoneLogin
                        // passes the id on.
                        unionId = it.unionid
                        startOneKeyLogin()
                    }
                }
            }
        }
        loginViewModel.loginFailed.observe(this) {
            // 登录失败时，3s后关闭页面
            if (it) {
                activityScope().launch {
                    delay(3000)
                    finish()
                }
            }
        }
    }

    /**
     * Builds the token listener and the helper only when they are missing, so repeated checkbox
     * toggles reuse one SDK instance and one listener.
     */
    private fun initAuthHelper() {
        if (tokenListener == null) {
            tokenListener = object : TokenResultListener {
                // Failure hides both the SDK's loading and the activity's loading, then parses the
                // JSON result. Any code other than 700000 switches to the phone-number input
                // screen, while 700000 leaves the user where they are. A null or empty message, or
                // a null parse result, does nothing beyond hiding loading.
                override fun onTokenFailed(msg: String?) {
                    authHelper?.hideLoginLoading()
                    hideLoading()
                    msg?.let {
                        if (it.isNotEmpty()) {
                            val tokenRet = TokenRet.fromJson(it)
                            tokenRet?.let {
                                if ("700000" != it.code) {
                                    goToPhoneLogin()
                                }
                            }
                        }
                    }
                }

                // Only two codes act here. 600001 clears the splash first-enter flag and logs an
                // invoke event. 600000 carries the token, which is sent for login before a click
                // event is logged. Any other code only hides loading.
                override fun onTokenSuccess(msg: String?) {
                    hideLoading()
                    msg?.let {
                        if (it.isNotEmpty()) {
                            val tokenRet = TokenRet.fromJson(it)
                            tokenRet?.run {
                                if ("600001" == this.code) {
                                    CacheSp.put("key_first_enter_splash", false)
                                    MobclickAgent.onEventObject(
                                        this@LoginActivity,
                                        "event_InvokeOneKeyLogin",
                                        mutableMapOf<String, Any>().apply {
                                            put("fjTime", TimeUtils.getFjStaticTime())
                                        })
                                }

                                if ("600000" == this.code) {
                                    loginWithToken(token)
                                    MobclickAgent.onEventObject(
                                        this@LoginActivity,
                                        "event_clickOneKeyLogin",
                                        mutableMapOf<String, Any>().apply {
                                            put("fjTime", TimeUtils.getFjStaticTime())
                                        })
                                }
                            }
                        }
                    }
                }
            }
        }

        if (authHelper == null) {
            // The listener cannot be null here, because the block above assigns it whenever it was
            // missing. SDK logging is turned on and the SDK info comes from a string resource.
            authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener!!)
            authHelper!!.reporter.setLoggerEnable(true)
            authHelper!!.setAuthSDKInfo(resources.getString(R.string.auth_secret))
        }
    }

    /**
     * Shows loading before choosing a path. Without a helper it falls back to the phone input
     * screen. Otherwise it checks the environment and opens the auth page, whose result arrives at
     * tokenListener.
     */
    private fun startOneKeyLogin() {
        showLoading()
        if (authHelper == null) {
            goToPhoneLogin()
        } else {
            authHelper?.checkEnvAvailable(2)
            configLogin()
        }
    }

    private val loginViewModel: ViewModelLogin
        get() = viewModelLazy.value

    /**
     * Set only by a userInfo result that lacks a phone or userId. Otherwise it stays empty and is
     * passed unchanged to token login and to the phone input screen.
     */
    private var unionId = ""

    /**
     * Sends the SDK token together with the current unionId, which is empty unless an earlier
     * incomplete result set it.
     */
    private fun loginWithToken(token: String) {
        loginViewModel.registerLoginByNumberAuth(token, unionId)
    }

    /**
     * Besides writing the flag, tells the application that the protocols were agreed. Checkbox
     * selection and both login buttons call this.
     */
    private fun saveAgreeProtocol() {
        CacheSp.put("key_agree_user_protocol", true)
        (application as CustomApplication).agreeUserProtocol()
    }

    /**
     * WeChat authorization. Only the returned "code" entry goes to the view model, and a missing
     * code shows the auth-failure toast. Cancel and error only show a toast.
     */
    private fun startWeChatLogin() {
        WxLoginHelper.getInstance()
            .login(this, "YOUR_WECHAT_APP_ID", object : WxLoginCallback {
                override fun onCancel() {
                    ToastUtils.show(getString(R.string.text_wx_login_cancel))
                }

                override fun onError() {
                    ToastUtils.show(getString(R.string.text_wx_login_fail))
                }

                override fun onSuccess(map: Map<String, String>) {
                    val code = map["code"]
                    if (code != null) {
                        loginViewModel.registerLoginByWeChat(code)
                    } else {
                        ToastUtils.show(getString(R.string.text_auth_fail))
                    }
                }
            })
    }

    /**
     * Rebuilds the auth page on every attempt. Earlier XML and view configs are removed first so
     * repeated attempts do not stack custom views. Then the layout, click logging and UI config
     * are set, and the token request starts last.
     */
    private fun configLogin() {
        authHelper?.run {
            removeAuthRegisterXmlConfig()
            removeAuthRegisterViewConfig()
            // 逻辑1：设置授权页竖屏
            var currentOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            if (Build.VERSION.SDK_INT == 26) {
                // Android 8.0 使用 BEHIND
                currentOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
            }

            addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(
                        R.layout.activity_phone_login_authorize,
                        object : AbstractPnsViewDelegate() {

                            // The back button turns off the auto-jump flag, so initData will not
                            // reopen the auth page on a later visit, and then closes the page. The
                            // switch button opens phone input first and then closes the auth page.
                            override fun onViewCreated(view: View) {
                                view.findViewById<View>(R.id.btn_back).clickWithLoading {
                                    CacheSp.put("KEY_AUTO_JUMP_ONE_KEY_LOGIN", false)
                                    authHelper?.quitLoginPage()
                                }

                                view.findViewById<View>(R.id.tvSwitch).clickWithLoading {
                                    goToPhoneLogin()
                                    authHelper?.quitLoginPage()
                                }
                            }
                        }).build()
            )

            // Clicks on the auth page are only logged with their code and JSON.
            setUIClickListener { code, _, jsonString ->
                LogUtils.log(logTag, "code=$code,jsonString=$jsonString")
            }
            // The auth page links to the same two agreement pages as this screen. Its own privacy
            // checkbox starts unchecked through setPrivacyState(false), independent of ivProtocol.
            setAuthUIConfig(
                AuthUIConfig.Builder().apply {
                    // 逻辑2：运营商协议栏
                    setAppPrivacyOne(
                        getString(R.string.text_service_protocol_content),
                        "https://h5.app.example/agreement/service.html"
                    )
                    setAppPrivacyTwo(
                        getString(R.string.text_privacy_protocol_content),
                        "https://h5.app.example/agreement/privacy.html"
                    )
                    setAppPrivacyColor(
                        resources.getColor(R.color.color_999999),
                        resources.getColor(R.color.color_124FE6)
                    )
                    setPrivacyOffsetY_B(15)
                    // 协议文字大小，单位dp
                    setPrivacyTextSizeDp(11)
                    // 授权条款前的文本
                    setPrivacyBefore(getString(R.string.text_login_means_agree_protocol))
                    setProtocolGravity(Gravity.CENTER_HORIZONTAL)
                    // 运营商协议栏，协议1、协议2前后文本
                    setVendorPrivacyPrefix("《")
                    setVendorPrivacySuffix("》")

                    // 逻辑3：运营商协议栏整体位置
                    // 协议整体居左
                    setProtocolLayoutGravity(Gravity.START)

                    // 逻辑4：切换号码按钮
                    // 隐藏切换号码按钮
                    setSwitchAccHidden(true)
                    //切换到其他方式文案
                    setSwitchAccText(getString(R.string.text_login_by_other_phone))
                    //设置切换字体为黑色
                    setSwitchAccTextColor(resources.getColor(R.color.color_333333))
                    setSwitchAccTextSizeDp(16)
                    //设置切换按钮距离屏幕底部的距离为84
                    setSwitchOffsetY_B(84)

                    // 逻辑5：一键登录登录按钮
                    setLogBtnText(getString(R.string.text_one_key_login))
                    //设置登录按钮字体颜色为白色
                    setLogBtnTextColor(resources.getColor(R.color.white))
                    setLogBtnTextSizeDp(16)
                    //修改登录按钮宽高
                    setLogBtnWidth(304)
                    setLogBtnHeight(46)
                    //设置登录按钮背景图
                    setLogBtnBackgroundDrawable(
                        resources.getDrawable(R.drawable.shape_gradient_common_btn_fd6ef4_ce5fff_round_28)
                    )
                    //设置登录按钮距离屏幕底部的距离为202
                    setLogBtnOffsetY_B(202)
                    // 登录按钮对齐方式
                    setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                    //设置授权页手机号码颜色为黑色
                    setNumberColor(resources.getColor(R.color.color_333333))
                    setNumberSizeDp(26)
                    setNumFieldOffsetY_B(295)
                    setNumberLayoutGravity(Gravity.CENTER_HORIZONTAL)

                    // slogan文案
                    setSloganText(getString(R.string.text_auth_by_aliyun))
                    setSloganTextColor(resources.getColor(R.color.color_999999))
                    setSloganTextSizeDp(12)
                    //设置slogan文案距离屏幕底部的距离为272
                    setSloganOffsetY_B(272)
                    //显示slogan
                    setSloganHidden(false)

                    // 逻辑6：授权页颜色
                    setLightColor(true)
                    //状态栏透明
                    setStatusBarColor(resources.getColor(R.color.transparent))
                    setStatusBarHidden(true)
                    setStatusBarUIFlag(1)

                    // 逻辑7：导航栏
                    setNavText("")//导航栏标题
                    setNavColor(resources.getColor(R.color.transparent))//导航栏颜色
                    setWebNavColor(resources.getColor(R.color.transparent))
                    setWebNavTextColor(resources.getColor(R.color.color_333333))
                    setWebNavTextSizeDp(19)
                    setWebNavReturnImgPath("bar_arrow_back_black")
                    setNavHidden(true)
                    //设置导航栏透明
                    setNavColor(resources.getColor(R.color.transparent))//导航栏颜色
                    // 逻辑8：导航栏返回按钮
                    //修改导航栏返回按钮的宽高
                    setNavReturnHidden(false)
                    setNavReturnImgPath("bar_arrow_back_black")
                    setNavReturnImgHeight(48)
                    setNavReturnImgWidth(48)
                    //设置导航栏透明
                    setNavColor(resources.getColor(R.color.transparent))//导航栏颜色

                    // 逻辑9：Logo
                    //隐藏logo
                    setLogoHidden(true)
                    //设置logo图片
                    setLogoImgPath("icon_login_virtual_users")

                    // 逻辑10：隐私复选框
                    setPrivacyState(false)

                    //显示隐私复选框
                    setCheckboxHidden(false)

                    //设置未选中的图片
                    setUncheckedImgPath("icon_protocol_uncheck")
                    setCheckedImgPath("icon_protocol_check")

                    // 逻辑11：授权页的转场动画
                    setAuthPageActIn("enter_right_anim", "exit_left_anim")//打开转场动画
                    setAuthPageActOut("enter_left_anim", "exit_right_anim") //关闭转场动画
                    // Applies the orientation picked above, BEHIND on API 26 and sensor portrait
                    // elsewhere.
                    setScreenOrientation(currentOrientation)
                    //授权页背景图
                    setPageBackgroundDrawable(resources.getDrawable(R.drawable.icon_login_bg))

                    //设置登录按钮背景图
                    setLogBtnBackgroundPath("login_btn_bg")
                }.create()
            )
            // Starts the token request with a timeout of 5000. The result reaches onTokenSuccess
            // or onTokenFailed of tokenListener.
            getLoginToken(this@LoginActivity, 5000)
        }
    }

    /**
     * Hides the loading that startOneKeyLogin showed. It passes unionId, possibly empty, under
     * keyWeChatLoginWithUnionId.
     */
    private fun goToPhoneLogin() {
        hideLoading()
        val bundle = Bundle()
        bundle.putString("keyWeChatLoginWithUnionId", unionId)
        openActivity(PhoneLoginInputActivity::class.java, bundle)
    }

    /**
     * Status "0" offers recovery with OK and Cancel. Any other status shows only an
     * acknowledgment. The dialog is not cancelable, so only its buttons close it.
     */
    private fun showAccountStatusDialog(bean: UserInfoBean) {
        var btnTextTip: String
        var btnOkText: String
        if (bean.status == "0") {
            btnTextTip = getString(R.string.text_is_recorvery_account)
            btnOkText = getString(R.string.text_recorvery)
        } else {
            btnTextTip = getString(R.string.text_account_canceled)
            btnOkText = getString(R.string.text_known)
        }
        val alertDialog = AlertDialog.Builder(this).apply {
            setContentView(R.layout.dialog_account_cancel)
            // Ninety percent of the screen width; for example, a screen 1080 px wide gives (1080 *
            // 0.9).toInt() = 972.
            setWidth((ScreenUtils.getScreenWidth() * 0.9).toInt())
            setCancelable(false)
            // 恢复账号
            setOnClickListener(R.id.tvOk) { _, dialog ->
                if (bean.status == "0") {
                    // Only the recovery case sends a request, and the dialog closes either way.
                    loginViewModel.recoverAccount()
                }
                dialog.dismiss()
            }
            setOnClickListener(R.id.tvCancel) { _, dialog ->
                dialog.dismiss()
            }
        }.create()

        // The texts are filled in after create(), from the strings chosen at the top of the
        // method, because the builder set only the layout and the listeners.
        val tvCancel = alertDialog.getView(R.id.tvCancel) as TextView
        val tvOk = alertDialog.getView(R.id.tvOk) as TextView
        val tvContent = alertDialog.getView(R.id.tvContent) as TextView
        tvOk.text = btnOkText
        tvContent.text = btnTextTip
        // 恢复才有取消的按钮
        if (bean.status == "0") { // 账号在注销中
            tvCancel.fadeVisible()
        } else {
            tvCancel.fadeGone()
        }

        alertDialog.show()
    }

    /**
     * Dismisses any notice dialogs and detaches the token listener, so SDK callbacks no longer
     * reach this activity once it is destroyed.
     */
    override fun onDestroy() {
        offlineDialog?.dismissDialog()
        bannedDialog?.dismissDialog()
        authHelper?.setAuthListener(null)
        super.onDestroy()
    }

    /**
     * Sets the login image as the window background, shows any notices requested by the intent,
     * then restores the checkbox and may start one-key login.
     */
    override fun initData() {
        val drawableBg = resources.getDrawable(R.drawable.icon_login_bg)
        window.setBackgroundDrawable(drawableBg)

        val isShowAgainstRuleDialog =
            intent.getBooleanExtra("key_show_account_against_rule_dialog", false)
        val isShowAccountOfflineDialog =
            intent.getBooleanExtra("key_show_account_offline_dialog", false)

        // The two intent flags are independent, so both the kick-out notice and the ban notice can
        // appear.
        if (isShowAccountOfflineDialog) {
            TaskHandle.showDialog(
                this,
                getString(R.string.text_kickout_offline_notice),
                getString(R.string.title_text_offline_notice),
                getString(R.string.text_known),
                true
            ) {}
            offlineDialog = TaskHandle
        }

        if (isShowAgainstRuleDialog) {
            TaskHandle.showDialog(
                this,
                getString(R.string.text_content_banned_notice),
                getString(R.string.text_banned_notice),
                getString(R.string.text_known),
                true
            ) {}
            bannedDialog = TaskHandle
        }

        val isAgreePrivacy = CacheSp.get("key_agree_user_protocol", false)
        val isFirstEnterOpenInstall = CacheSp.get("key_first_enter_splash", true)
        // Selected only when the splash first-enter flag was cleared and agreement was stored. On
        // a fresh install the defaults give first-enter true and agreement false, so the box stays
        // unselected. After agreeing through a login button both flags flip and the box starts
        // selected.
        mBinding.ivProtocol.isSelected = !isFirstEnterOpenInstall && isAgreePrivacy
        if (mBinding.ivProtocol.isSelected) {
            initAuthHelper()

            // Auto-jump defaults to false, and the auth page's back button clears it. A ban notice
            // also stops the jump.
            val autoLogin = CacheSp.get("KEY_AUTO_JUMP_ONE_KEY_LOGIN", false)

            if (!isFirstEnterOpenInstall) {
                if (autoLogin && !isShowAgainstRuleDialog) { // 不是第一次进入，开启了自动跳转，并且不是违规下线的用户，跳转到一键登录页面
                    startOneKeyLogin()
                }
            }
        }
    }

    /**
     * Fully transparent status bar in ARGB, in line with the transparent status bar set on the
     * auth page.
     */
    override fun getStatusBarColor(): String {
        return "#00000000"
    }
}
