/*
 * Lets a user apply to become a live host, with identity verification as a prerequisite. On start
 * it asks the view model for the earlier application status and shows the fee, and the status
 * observer fills the four string fields that the commit button checks. An uncertified user is led
 * through a dialog to fetch a verification token, run `RPVerify`, and send the outcome back
 * through the view model. A passing result marks the user certified and submits the application. A
 * successful application opens a dialog offering a chat with the inviter, and closing that dialog
 * finishes the activity.
 */
package com.pelviza.live.blinddate.page.live

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityLiveOwnerApplyBinding
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.FriendActions as ChatHelper
import unnamed.DialogHelper
import unnamed.QbbAppConfig
import unnamed.ScreenUtils
import unnamed.VerifyErrorMessages
import unnamed.click
import unnamed.gone
import unnamed.showToast
import unnamed.visible

class LiveOwnerApplyActivity : CommonActivity<ActivityLiveOwnerApplyBinding, ViewModelBlindList>(ActivityLiveOwnerApplyBinding::inflate) {

    override fun createViewModel(): ViewModelBlindList {
        return ViewModelProvider(this)[ViewModelBlindList::class.java]
    }

    private var applyStatus = ""//用于记录上次申请的状态
    /**
     * All four fields start empty and are filled only by the `getApplyStatus` observer, so a click
     * before that data arrives is handled as for an uncertified user.
     */
    private var hasCertification = ""
    private var inviteUserId = ""
    private var inviteNickName = ""

    override fun initData() {
        viewModel.requestApplyStatus()
        val amount = QbbAppConfig.getFee()
        // The fee from `QbbAppConfig` is placed into the format string resource, so the resource
        // must contain a matching placeholder.
        mBinding.feeText.text = String.format(resources.getString(R.string.start_live_fee_desc), amount)
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle(getString(R.string.page_title_live_owner_apply))
        return builder
    }

    override fun initListeners() {
        mBinding.commitText.click {
            // Only the exact value "1" counts as certified, and any other value goes to the
            // verification dialog.
            if (hasCertification == "1") {
                // Status "1" or "2" blocks a new request with the pending-review toast, while any
                // other status sends the application again.
                if (applyStatus == "1" || applyStatus == "2") {
                    "无需重复申请，等待审核结果即可!".showToast()
                } else {
                    viewModel.applyLiveOwner()
                }
            } else {
                AlertDialog.Builder(this).apply {
                    setContentView(R.layout.dialog_auth_befort_living)
                    setWidth((ScreenUtils.getScreenWidth() * 0.9f).toInt())
                    setOnClickListener(R.id.tvOk) { view, dlg ->
                        dlg.dismiss()
                        // The token comes back through `rpVerifyTokenLiveData`, whose observer
                        // starts the verification.
                        viewModel.rpVerifyToken()
                    }
                }.show()
            }
        }
    }

    override fun observeViewModel() {
        viewModel.getApplyResult().observe(this) { isSuccess ->
            if (isSuccess) {
                "申请成功!".showToast()
                showAuthSuccessDialog()
            } else {
                "申请失败,请联系客服处理!".showToast()
            }
        }
        viewModel.getApplyStatus().observe(this) { statusBean->
            applyStatus = statusBean.applyStatus
            hasCertification = statusBean.hasCertification
            inviteUserId = statusBean.inviteUserId
            inviteNickName = statusBean.inviteNickName
        }
        viewModel.rpVerifyTokenLiveData.observe(this){ tokenBean->
            if (tokenBean.token.isNotEmpty()){
                RPVerify.start(this, tokenBean.token, object : RPEventListener {
                    override fun onFinish(result: RPResult, code: String, msg: String) {
                        // Only pass, fail and not-audited results are handled, and any other
                        // result does nothing.
                        if (result == RPResult.AUDIT_PASS){
                            viewModel.verifyRPResult("RP")
                        }else if (result == RPResult.AUDIT_FAIL){
                            "认证不通过".showToast()
                        }else if (result == RPResult.AUDIT_NOT){
                            // The message is looked up by the returned code and shown only when
                            // the lookup gives non-empty text.
                            val text = VerifyErrorMessages.getMessage(code)
                            if (text.isNotEmpty()) text.showToast()
                        }
                    }
                })
            }
        }
        viewModel.verifyRPResultLiveData.observe(this){ rpResult->
            if ("1" == rpResult.pass) {
                //认证通过
                hasCertification = "1"
                // Setting the flag first means a later click skips verification, and the
                // application is sent right away without another click.
                viewModel.applyLiveOwner()
                "认证通过".showToast()
            }else{
                if (rpResult.message.isNotEmpty()){
                    // The tip dialog cannot be cancelled, and its confirm action does nothing
                    // beyond closing it.
                    DialogHelper.showTipDialog(this, rpResult.message, "认证失败","我已知晓", cancelable = false) {}
                }else{
                    "认证失败!".showToast()
                }
            }
        }
    }

    fun showAuthSuccessDialog() {
        AlertDialog.Builder(this).apply {
            setContentView(R.layout.dialog_auth_success_contact_master)
            setWidth((ScreenUtils.getScreenWidth() * 0.9f).toInt())
            setOnClickListener(R.id.tvContact) { view, dlg ->
                if (inviteUserId.isNotEmpty()){
                    // The chat starts only when an inviter id is known, but dismissing and
                    // finishing happen in either case.
                    ChatHelper.startChat(this@LiveOwnerApplyActivity, inviteUserId, inviteNickName)
                }
                dlg.dismiss()
                finish()
            }
            // Every dismissal of this dialog closes the page, including one made without pressing
            // the contact button.
            setOnDismissListener {
                finish()
            }
        }.create().run {
            val tvUid = getView(R.id.tvUid) as TextView
            if (inviteUserId.isNotEmpty()){
                tvUid.visible()
                tvUid.text = "师傅ID：${inviteUserId}"
            }else{
                // When no inviter id exists, the id label is hidden rather than left showing an
                // empty value.
                tvUid.gone()
            }
            show()
        }
    }

}
