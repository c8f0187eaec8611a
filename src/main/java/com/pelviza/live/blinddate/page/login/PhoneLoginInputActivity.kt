/*
 * Drives phone-number login: the user types an 11-digit number, requests an SMS code, enters it,
 * and submits either a phone login or, when launched in bind mode, a phone binding. Text watchers
 * on both inputs keep the login and verify-code buttons enabled or selected only while the lengths
 * are valid, and the verify-code button's selected state is what allows a send. ViewModelLogin
 * does the network work, and observeViewModel reacts to its results by starting a 60-second resend
 * countdown, routing by account status and sex, or offering account recovery. The countdown
 * subscription is shared state that must be disposed before it is replaced and again on destroy.
 */
package com.pelviza.live.blinddate.page.login

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityPhoneLoginInputBinding
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.MainActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit
import unnamed.ActivityNavigator
import unnamed.CacheSp
import unnamed.EditTextUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ResourceFormatter
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.disable
import unnamed.gone
import unnamed.invisible
import unnamed.singleClick
import unnamed.visible

/**
 * 手机号登录输入页面
 *
 */
class PhoneLoginInputActivity : CommonActivity<ActivityPhoneLoginInputBinding, ViewModelLogin>(
    ActivityPhoneLoginInputBinding::inflate
) {
    /**
     * Read from the launching intent in initData; when true, the login button calls bindPhone
     * instead of registerLoginByPhone.
     */
    private var wxBindPhone = false
    /**
     * Passed to registerLoginByPhone; start() never puts this extra, so launches through start()
     * leave it empty.
     */
    private var wxUnionId: String = ""
    /** 倒计时 */
    private val countDown = 60L
    /**
     * Holds the running countdown subscription so a new countdown can cancel the old one and
     * onDestroy can stop it.
     */
    private var disposable: Disposable? = null

    override fun createViewModel(): ViewModelLogin {
        return ViewModelProvider(this).get(ViewModelLogin::class.java)
    }

    override fun initViews() {
        mBinding.apply {
            ivBack.singleClick {
                exitLogin()
            }
            // 手机号输满11位后焦点切换到验证码输入框
            etPhone.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {
                override fun afterTextChanged(p0: Editable?) {
                    // Any non-empty text shows the clear button, but only while the phone field
                    // has focus.
                    val content = p0.toString().trim()
                    if (content.isNotEmpty()) {
                        if (etPhone.hasFocus()) ivClearPhone.visible()
                        val mobileStr = p0.toString().trim()
                        // 手机号码为11位
                        val strMoblie = mobileStr.replace(" ", "")
                        // Once 11 or more digits are present, the verify-code button is armed and
                        // focus jumps to the code field with the cursor at the end of any existing
                        // code.
                        if (strMoblie.length >= 11) {
                            tvVerifyCode.isSelected = true
                            etCode.requestFocus()
                            val code = EditTextUtils.getContent(mBinding.etCode)
                            if (code.isNotEmpty()) {
                                mBinding.etCode.setSelection(code.length)
                            }
                            // Login stays disabled until a code of at least 4 characters has been
                            // typed and the number has exactly 11 digits.
                            if (code.length >= 4 && strMoblie.length == 11) {
                                tvLogin.isSelected = true
                                tvLogin.isEnabled = true
                            } else {
                                tvLogin.isSelected = false
                                tvLogin.isEnabled = false
                            }
                            // 输入手机号
                            val inputPhoneNoMap: MutableMap<String, Any> = HashMap()
                            // Each analytics event in this page carries only the fjTime value
                            // under that key.
                            inputPhoneNoMap["fjTime"] = TimeUtils.getFjStaticTime()
                            MobclickAgent.onEventObject(
                                this@PhoneLoginInputActivity,
                                "event_inputPhoneNo",
                                inputPhoneNoMap
                            )
                        } else {
                            // Fewer than 11 digits disarms both the login and the verify-code
                            // buttons.
                            tvLogin.disable()   // 不能点击
                            tvLogin.isSelected = false
                            tvVerifyCode.isSelected = false
                        }
                    } else {
                        ivClearPhone.invisible()
                    }
                }
            })

            // On focus loss the phone is validated, so leaving the field with a short or empty
            // number shows a toast immediately.
            etPhone.setOnFocusChangeListener { view, b ->
                if (b) {
                    if (EditTextUtils.getContent(mBinding.etPhone).isNotEmpty()) {
                        ivClearPhone.visible()
                    } else {
                        ivClearPhone.invisible()
                    }
                } else {
                    mBinding.ivClearPhone.invisible()
                    getValidPhone()
                }
            }

            etCode.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {
                override fun afterTextChanged(p0: Editable?) {
                    val content = p0.toString().trim()
                    // Re-reads the phone field on every code change, so deleting a phone digit is
                    // not seen here until the phone watcher runs.
                    val phoneNo = EditTextUtils.getContent(mBinding.etPhone).replace(" ", "")
                    // Login is enabled only with a code of at least 4 characters and a phone number
                    // of exactly 11 digits once spaces are removed.
                    if (content.isNotEmpty() && content.length >= 4 && phoneNo.isNotEmpty() && phoneNo.length == 11) {
                        tvLogin.isEnabled = true
                        tvLogin.isSelected = true
                        // 输入验证码
                        val inputSmsCode: MutableMap<String, Any> = HashMap()
                        inputSmsCode["fjTime"] = TimeUtils.getFjStaticTime()
                        MobclickAgent.onEventObject(
                            this@PhoneLoginInputActivity,
                            "event_inputSmsCode",
                            inputSmsCode
                        )
                    } else {
                        tvLogin.isEnabled = false
                        tvLogin.isSelected = false
                    }
                }
            })

            tvLogin.singleClick {
                val phone = EditTextUtils.getContent(mBinding.etPhone).replace(" ", "")
                val code = EditTextUtils.getContent(mBinding.etCode)
                // Only emptiness is checked here, because the watchers already keep the button
                // disabled unless the lengths are valid.
                if (phone.isEmpty()) {
                    ToastUtils.show(getString(R.string.text_phone_empty))
                    return@singleClick
                }

                if (code.isEmpty()) {
                    ToastUtils.show(getString(R.string.text_sms_code_empty))
                    return@singleClick
                }
                // 点击手机号登录
                val wxLoginMap: MutableMap<String, Any> = HashMap()
                wxLoginMap["fjTime"] = TimeUtils.getFjStaticTime()
                MobclickAgent.onEventObject(this@PhoneLoginInputActivity, "event_clickPhoneLogin", wxLoginMap)

                mViewModel.apply {
                    // Bind mode attaches the number to the current account, and its result arrives
                    // through boundPhone; otherwise the login result arrives through userInfo.
                    if (wxBindPhone) {
                        bindPhone(phone, code)
                    } else {
                        registerLoginByPhone(phone, code, wxUnionId)
                    }
                }
            }
            tvVerifyCode.singleClick {
                // Selection acts as the send gate: it is cleared while a countdown runs, so taps
                // during the countdown do nothing even with a valid number.
                if (it.isSelected && getValidPhone() != null) {
                    val wk = EditTextUtils.getContent(mBinding.etPhone).replace(" ", "")
                    if (wk.isNotEmpty() && wk.length == 11) {
                        mViewModel.sendCaptcha(wk)
                    }}}

            ivClearPhone.singleClick {
                // Clearing the field triggers the phone watcher, which hides the clear button and
                // disarms the buttons.
                EditTextUtils.clear(mBinding.etPhone)
                mBinding.etPhone.requestFocus()
            }

            privacyContainer.tvProtocol.singleClick {
                WebViewActivity.startWithUrl(this@PhoneLoginInputActivity, "https://h5.datingapp.example/agreement/service.html",
                    getString(R.string.text_user_service_protocol))
            }

            privacyContainer.tvPrivacy.singleClick {
                WebViewActivity.startWithUrl(this@PhoneLoginInputActivity, "https://h5.datingapp.example/agreement/privacy.html", getString(R.string.text_user_privacy_protocol))
            }
        }
    }

    /**
     * Returns the number with spaces removed, or null after showing a toast when it is empty or
     * not exactly 11 characters.
     */
    private fun getValidPhone(): String? {
        val mobileStr = EditTextUtils.getContent(mBinding.etPhone)
        val mobile: String = mobileStr.replace(" ", "")
        if (mobile.isEmpty()) {
            ToastUtils.show(getString(R.string.text_first_input_phone))
            return null
        }

        if (mobile.length != 11) {
            ToastUtils.show(getString(R.string.text_input_right_phone))
            return null
        }
        return mobile
    }

    @SuppressLint("CheckResult")
    override fun observeViewModel() {
        mViewModel.apply {
            // 账号恢复
            accountRecovered.observe(this@PhoneLoginInputActivity) {
                ToastUtils.show(getString(R.string.text_account_recorvery_normal))
            }
            // 用户信息
            userInfo().observe(this@PhoneLoginInputActivity) {
                runOnUiThread {
                    handleUserInfo(it)
                }
            }
            // 验证码发送是否成功
            captchaSent.observe(this@PhoneLoginInputActivity) {
                if (it) {
                    ToastUtils.show(getString(R.string.text_sms_code_sent))
                    mBinding.tvVerifyCode.isSelected = false
                    // Cancels any previous countdown so two timers never write the same label.
                    disposable?.dispose()
                    // Emits 0..60 once per second; take(61) with the map yields 60, 59 … 0, so the
                    // label counts down from 60 to 0 and then completion restores the label text
                    // and re-arms the button.
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(countDown + 1)
                        .map { t -> countDown - t }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { d -> disposable = d; mBinding.tvVerifyCode.isSelected = false }
                        .subscribe( {mBinding.tvVerifyCode.text = ResourceFormatter.format(getString(R.string.text_sms_timer_down), it)},
                            { },
                            { mBinding.tvVerifyCode.text = getString(R.string.text_get_sms_code); mBinding.tvVerifyCode.isSelected = true }
                        )
                }
            }

            // 绑定手机
            boundPhone.observe(this@PhoneLoginInputActivity) {
                // The phone is saved before routing, and nothing is routed when the session has no
                // user info.
                UserSession.savePhone(it)
                UserSession.getUserInfo()?.apply {
                    // Same rule as handleUserInfo: a sex other than empty or "0" goes to the main
                    // page, anything else goes to invite-code entry.
                    if (sex.isNotEmpty() && sex != "0") {
                        ActivityNavigator.startActivity(this@PhoneLoginInputActivity, MainActivity::class.java)
                    } else {
                        InviteCodeInputActivity.start(inviteCode, inviteActivityId, this@PhoneLoginInputActivity)
                    }
                }
            }
        }
    }

    private fun handleUserInfo(userInfo: UserInfoBean) {
        // User info is saved even when the account is not in normal status, so the recovery dialog
        // acts on the saved session.
        UserSession.saveUserInfo(userInfo)
        // Only status "1" counts as normal; every other value, not just "0", opens the status
        // dialog.
        if (userInfo.status == "1") {
            // status 0-非正常 1-正常状态
            if (userInfo.sex.isNotEmpty() && userInfo.sex != "0") {
                ActivityNavigator.startActivity(this@PhoneLoginInputActivity, MainActivity::class.java)
            } else {
                InviteCodeInputActivity.start(userInfo.inviteCode, userInfo.inviteActivityId, this@PhoneLoginInputActivity)
            }
            // Posts on this key so any observer listening for it is told that login finished,
            // before this page closes itself.
            LiveEventBus
                .get<String>("key_finish_login_page")
                .post("key_finish_login_page")
            finish()
        } else {
            // 0-已取消状态，可以引导恢复账号，1-正常状态
            showAccountStatusDialog(userInfo)
        }
    }

    private fun showAccountStatusDialog(userInfo: UserInfoBean) {
        // Status "0" offers recovery; any other non-normal status only shows a cancelled-account
        // notice with an acknowledge button.
        val msg = if (userInfo.status == "0") {
            getString(R.string.text_is_recorvery_account)
        } else {
            getString(R.string.text_account_canceled)
        }
        val confirm = if (userInfo.status == "0") {
            getString(R.string.text_recorvery)
        } else {
            getString(R.string.text_known)
        }

        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setContentView(R.layout.dialog_account_cancel)
        // The dialog cannot be dismissed by back or outside touch, so the user has to choose one
        // of its buttons.
        alertBuilder.setCancelable(false)
        alertBuilder.setText(R.id.tvOk, confirm)
        alertBuilder.setText(R.id.tvContent, msg)
        alertBuilder.setOnClickListener(R.id.tvOk) { _, dialog ->
            if (userInfo.status == "0") {
                // The recovery request is sent only for status "0"; for other statuses the confirm
                // button just closes the dialog.
                mViewModel.recoverAccount()
            }
            dialog.dismiss()
        }
        alertBuilder.setOnClickListener(R.id.tvCancel) { _, dialog ->
            dialog.dismiss()
        }

        val dialog = alertBuilder.create()
        // The cancel view must be fetched after create(), because it belongs to the built dialog.
        val cancelTv: TextView = dialog.getView(R.id.tvCancel)
        // 状态为0时才展示取消按钮
        if (userInfo.status == "0") {
            cancelTv.visible()
        } else {
            cancelTv.gone()
        }
        dialog.show()
    }

    private fun exitLogin() {
        // Written on every exit, through the back arrow or the back key, before the page closes.
        CacheSp.put("KEY_AUTO_JUMP_ONE_KEY_LOGIN", false)
        finish()
    }

    override fun onDestroy() {
        wxUnionId = ""
        // 停止倒计时
        if (disposable != null) {
            // Stops the countdown so its callbacks do not update views after the activity is gone.
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and routed through exitLogin, so the cache flag is written exactly as
        // for the back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogin()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
        CacheSp.put("key_first_enter_splash", false)
        wxBindPhone = intent.getBooleanExtra("wxBindPhoneNumber", false)
        wxUnionId = intent.getStringExtra("keyWeChatLoginWithUnionId") ?: ""
        // Prefills the last saved phone number; the verify-code button starts armed only when that
        // cached value is already at least 11 characters.
        EditTextUtils.setContent(mBinding.etPhone, CacheSp.get<String>("key_user_phone", ""))
        val phone: String = EditTextUtils.getContent(mBinding.etPhone)
        mBinding.tvVerifyCode.isSelected = phone.isNotEmpty() && phone.length >= 11
        // 进入手机号登录页面事件
        val pageInputPhoneNoMap: MutableMap<String, Any> = HashMap()
        pageInputPhoneNoMap["fjTime"] = TimeUtils.getFjStaticTime()
        MobclickAgent.onEventObject(this, "event_pageInputPhoneNo", pageInputPhoneNoMap)
    }

    companion object {
        /**
         * Only the bind flag is bundled, so wxUnionId stays empty for launches made here.
         */
        fun start(activity: Activity, bind: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("wxBindPhoneNumber", bind)
            ActivityNavigator.launchActivity(activity, PhoneLoginInputActivity::class.java, bundle)
        }
    }
}
