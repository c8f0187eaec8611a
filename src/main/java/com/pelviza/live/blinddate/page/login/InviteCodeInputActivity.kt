/*
 * Lets the user enter, paste or skip an invite code, sends it with an activity id to the view
 * model's invite-code check, and opens EditSexActivity once the check reports success. The
 * companion start opens this screen only when the given code is empty or the literal "20000"; any
 * other code goes straight to EditSexActivity. initData resolves inviteActivityId from the intent
 * or the stored session. Every onResume posts applyInviteCode, which prefills the field from the
 * intent, from digit-only clipboard text, or from the session. Both confirm and skip call
 * checkInviteCode, and the result returns through the inviteCodeChecked observer.
 */
package com.pelviza.live.blinddate.page.login

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityInviteCodeInputBinding
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.ActivityNavigator
import unnamed.ClipboardHelper
import unnamed.ResourceFormatter as TextWatcherHelper
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.clickScale
import unnamed.inputText
import unnamed.setInputText

class InviteCodeInputActivity :
    CommonActivity<ActivityInviteCodeInputBinding, ViewModelLogin>(ActivityInviteCodeInputBinding::inflate) {

    companion object Launcher {

        /**
         * With inviteCode "ABC123", the caller goes directly to EditSexActivity and the activity
         * id is dropped. With "" or "20000", both values travel in the bundle under the keys that
         * initData and applyInviteCode read.
         */
        fun start(inviteCode: String, inviteActivityId: String, activity: Activity) {
            if (inviteCode.isEmpty() || inviteCode == "20000") {
                val bundle = Bundle()
                bundle.putString("key_invite_code", inviteCode)
                bundle.putString("key_invite_activity_id", inviteActivityId)
                ActivityNavigator.startActivity(
                    activity,
                    InviteCodeInputActivity::class.java,
                    bundle
                )
            } else {
                ActivityNavigator.startActivity(activity, EditSexActivity::class.java)
            }
        }

    }

    override fun createViewModel(): ViewModelLogin {
        return ViewModelProvider(this)[ViewModelLogin::class.java]
    }

    /**
     * Code resolved by applyInviteCode; the skip button submits this code, or "20000" when it is
     * empty.
     */
    private var inviteCode = ""

    /**
     * Defaults to "0", which initData treats, like an empty string, as absent and replaces with
     * the session value when a user is stored.
     */
    private var inviteActivityId = "0"

    /**
     * Falls back from the intent extra to the session user's code, then to "20000", so the result
     * is never empty.
     */
    private fun getDefaultInviteCode(): String {
        var inviteCodeTemp = intent.getStringExtra("key_invite_code") ?: ""
        if (inviteCodeTemp.isEmpty()) {
            val userInfo = UserSession.instance.getUserInfo()
            inviteCodeTemp = if (userInfo != null && userInfo.inviteCode.isNotEmpty()) {
                userInfo.inviteCode
            } else {
                "20000"
            }
        }
        return inviteCodeTemp
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setLeftVisible(true)
        builder.setTitle2(getString(R.string.page_title_input_invite_code))
        builder.setDividerVisible(false)
        return builder
    }

    override fun initViews() {
        mBinding.tvConfirm.setOnClickListener {
            val mapInfo = HashMap<String, Any>()
            mapInfo["fjTime"] = TimeUtils.getFjStaticTime()
            MobclickAgent.onEventObject(this, "event_inputInviteCode", mapInfo)
            val invCode = mBinding.etCode.inputText()
            if (invCode.isNotEmpty()) {
                // Codes longer than seven characters are rejected locally with a toast, which
                // matches the seven-character limit applied to clipboard text.
                if (invCode.length > 7) {
                    ToastUtils.show("邀请码填写有误")
                } else {
                    mViewModel.checkInviteCode(invCode, inviteActivityId)
                }
            } else {
                ToastUtils.show(getString(R.string.text_inite_code_empty))
            }
        }
        mBinding.etCode.addTextChangedListener(object : TextWatcherHelper.Adapter() {
            override fun afterTextChanged(p0: Editable?) {
                // Only the highlight follows the text: it is set when the text has non-whitespace
                // content, and the button stays clickable either way.
                mBinding.tvConfirm.isSelected = p0 != null && p0.toString().trim().isNotEmpty()
            }
        })
        // Skip still goes through checkInviteCode, with the prefilled code or "20000", so
        // navigation happens only after the check succeeds.
        mBinding.tvSkip.clickScale {
            val inviteCodeTemp = if (inviteCode.isEmpty()) {
                "20000"
            } else {
                inviteCode
            }
            mViewModel.checkInviteCode(inviteCodeTemp, inviteActivityId)
        }
    }

    private fun onInviteSuccess(isSuccess: Boolean) {
        // A false result keeps the user on this screen for another attempt.
        if (isSuccess) {
            ActivityNavigator.openActivity(this, EditSexActivity::class.java)
            finish()
        }
    }

    private fun applyInviteCode() {
        var inviteCodeTemp = intent.getStringExtra("key_invite_code") ?: ""
        // "20000" stands for no invite code and is never shown in the input
        if (inviteCodeTemp.isEmpty() || inviteCodeTemp == "20000") {
            // Clipboard text is used only if it is non-empty, all digits and at most seven
            // characters. For example, "1234567" qualifies, while "12345678" or "12a4" falls
            // through to the default code.
            val paste: String = ClipboardHelper.getPasteText()
            if (paste.isNotEmpty() && TextUtils.isDigitsOnly(paste) && paste.length <= 7) {
                inviteCodeTemp = paste
            } else {
                inviteCodeTemp = getDefaultInviteCode()
            }
        }
        inviteCode = inviteCodeTemp
        if (inviteCode.isNotEmpty()) {
            mBinding.tvConfirm.isSelected = true
            // A "20000" value leaves the field blank but still highlights confirm.
            if ("20000" != inviteCode) {
                mBinding.etCode.setInputText(inviteCode)
            }
        } else {
            mBinding.tvConfirm.isSelected = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Defers the read to a later main-thread message. Because it runs on every resume, the
        // field is refilled each time the user returns, picking up any new clipboard text and
        // replacing what was typed.
        window.decorView.post {
            applyInviteCode()
        }
    }

    override fun observeViewModel() {
        // Only this check result drives navigation; confirm and skip never open the next screen
        // themselves.
        mViewModel.inviteCodeChecked.observe(this, Observer {
            onInviteSuccess(it)
        })
    }

    override fun initData() {
        inviteActivityId = intent.getStringExtra("key_invite_activity_id") ?: "0"
        // An intent id of "0" or "" falls back to the session user's id; with no stored user, the
        // value stays as read.
        if (inviteActivityId == "0" || inviteActivityId == "") {
            UserSession.instance.getUserInfo()?.let {
                inviteActivityId = it.inviteActivityId
            }
        }
        val mapInfo = HashMap<String, Any>()
        mapInfo["fjTime"] = TimeUtils.getFjStaticTime()
        MobclickAgent.onEventObject(this, "event_pageInputInviteCode", mapInfo)
    }

}
