/*
 * Runs identity verification in three steps through ViewModelUser. The commit button sends the
 * name and ID number to volcRpVerifyToken, and the rpVerifyToken reply starts RPVerify with its
 * token. A passing check calls verifyRPResult, whose rpVerifyResult reply closes the page or shows
 * why it failed. Both server calls carry the same BIZ_TYPE.
 */
package com.pelviza.live.blinddate.page.mine.auth

import android.text.Editable
import androidx.lifecycle.ViewModelProvider
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.blankj.utilcode.util.KeyboardUtils
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityVolcAuthBinding
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import unnamed.DialogHelper
import unnamed.EditTextUtils
import unnamed.ResourceFormatter
import unnamed.ToastUtils
import unnamed.ViewExtensions

/**
 * Real-person (face) verification: the user gives the name and ID number, the server issues a
 * verify token for them, the face check runs with that token, and after a passing check the
 * server's own result decides. Opened from the verification center (camera granted) and from the
 * home list when the user is not certified.
 */
class VolcAuthActivity : CommonActivity<ActivityVolcAuthBinding, ViewModelUser>(ActivityVolcAuthBinding::inflate) {

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this)[ViewModelUser::class.java]

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        return builder.setTitle(getString(R.string.page_title_idcard_bind))
    }

    override fun initViews() {
        // The clear button shows only while the trimmed ID text is non-empty; making it invisible
        // rather than gone keeps its space, so the field does not shift.
        mBinding.etIDCard.addTextChangedListener(object : ResourceFormatter.SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().trim().isNotEmpty()) {
                    ViewExtensions.visible(mBinding.ivDelIdNo)
                } else {
                    ViewExtensions.invisible(mBinding.ivDelIdNo)
                }
            }
        })
        ViewExtensions.onClick(mBinding.ivDelIdNo) {
            EditTextUtils.clear(mBinding.etIDCard)
            // Focus returns to the field so the number can be typed again.
            mBinding.etIDCard.requestFocus()
        }
        ViewExtensions.onClick(mBinding.tvCommit) {
            KeyboardUtils.hideSoftInput(this)
            val name = EditTextUtils.getText(mBinding.etName).trim()
            if (name.isEmpty()) {
                ToastUtils.show("请填写真实姓名!")
                return@onClick
            }
            val idCard = EditTextUtils.getText(mBinding.etIDCard).trim()
            if (idCard.isEmpty()) {
                ToastUtils.show("身份证号码必须填写!")
                return@onClick
            }
            // The face check does not start here; it waits for rpVerifyToken.
            mViewModel.volcRpVerifyToken(name, idCard, BIZ_TYPE)
        }
    }

    override fun observeViewModel() {
        // An empty token skips the check without any message.
        mViewModel.rpVerifyToken.observe(this) { tokenBean ->
            if (tokenBean.token.isNotEmpty()) {
                RPVerify.start(this, tokenBean.token, object : RPEventListener {
                    override fun onFinish(result: RPResult, code: String, msg: String) {
                        // Only a passing check is sent on; the server's result decides.
                        when (result) {
                            RPResult.AUDIT_PASS -> mViewModel.verifyRPResult(BIZ_TYPE)
                            RPResult.AUDIT_FAIL -> ToastUtils.show("认证不通过")
                            // For AUDIT_NOT the SDK's msg is shown as it is; code is not used in
                            // any branch.
                            RPResult.AUDIT_NOT -> ToastUtils.show(msg)
                        }
                    }
                })
            }
        }
        mViewModel.rpVerifyResult.observe(this) { result ->
            if ("1" == result.pass) {
                ToastUtils.show("认证通过")
                finish()
            } else if (result.message.isNotEmpty()) {
                DialogHelper.showTipDialog(this, result.message, "认证失败", "我已知晓", cancelable = false) {}
            } else {
                ToastUtils.show("认证失败!")
            }
        }
    }

    private companion object {
        /**
         * Sent with both the token request and the result query.
         */
        const val BIZ_TYPE = "RP"
    }
}
