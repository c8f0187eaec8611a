/*
 * Edits and saves the withdrawal account held by ViewModelUser. initData requests the saved
 * account and withdrawAccountData fills the name and account fields. The commit button checks both
 * and calls commitWithdrawAccount, and a true commitSuccess closes the page.
 */
package com.pelviza.live.blinddate.page.mine.auth

import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityEditAlipayAccountBinding
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import unnamed.EditTextUtils
import unnamed.ToastUtils
import unnamed.ViewExtensions

/**
 * The Alipay withdrawal account: the saved one is shown, and the real name plus the Alipay
 * account are committed (payType ALIPAY). Opened from the verification center and the H5 bridge.
 */
class EditAlipayAccountActivity :
    CommonActivity<ActivityEditAlipayAccountBinding, ViewModelUser>(ActivityEditAlipayAccountBinding::inflate) {

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this)[ViewModelUser::class.java]

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder = builder.setTitle("支付宝账号")

    override fun initData() {
        mViewModel.getWithdrawAccount()
    }

    override fun initViews() {
        ViewExtensions.onClick(mBinding.tvCommit) {
            KeyboardUtils.hideSoftInput(this)
            val name = EditTextUtils.getText(mBinding.etName).trim()
            // The name is checked before the account is read, so with both empty only the name
            // prompt shows.
            if (name.isEmpty()) {
                ToastUtils.show("请填写支付宝实名认证的姓名")
                return@onClick
            }
            val account = EditTextUtils.getText(mBinding.etAccount).trim()
            if (account.isEmpty()) {
                ToastUtils.show("请填写支付宝账号")
                return@onClick
            }
            mViewModel.commitWithdrawAccount(name, account)
        }
    }

    override fun observeViewModel() {
        // Only trueName and account are shown here, and any later emission overwrites typed text.
        mViewModel.withdrawAccountData.observe(this) { bean ->
            mBinding.etName.setText(bean.trueName)
            mBinding.etAccount.setText(bean.account)
        }
        // A false commitSuccess does nothing here, leaving the form open.
        mViewModel.commitSuccess.observe(this) { success ->
            if (success) {
                ToastUtils.show("支付宝账号已保存")
                finish()
            }
        }
    }
}
