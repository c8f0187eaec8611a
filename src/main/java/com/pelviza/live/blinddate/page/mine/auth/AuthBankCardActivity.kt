/*
 * Lets the user enter and save bank-card withdrawal details through ViewModelUser. initData asks
 * for the saved card, and its reply fills the five fields through withdrawAccountData. The commit
 * button checks the fields in order and sends them with commitBankCard, and a true commitSuccess
 * closes the page.
 */
package com.pelviza.live.blinddate.page.mine.auth

import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAuthBankCardBinding
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import unnamed.EditTextUtils
import unnamed.ToastUtils
import unnamed.ViewExtensions

/**
 * The bank card for withdrawals: card holder, ID number, card number, bank and reserved phone
 * (the fields of WithdrawAccountBean), kept as the withdrawal account of payType BANKCARD. The
 * saved card is shown. Opened from the verification center and the H5 bridge.
 */
class AuthBankCardActivity :
    CommonActivity<ActivityAuthBankCardBinding, ViewModelUser>(ActivityAuthBankCardBinding::inflate) {

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this)[ViewModelUser::class.java]

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder = builder.setTitle("绑定银行卡")

    override fun initData() {
        mViewModel.getBankCardAccount()
    }

    override fun initViews() {
        ViewExtensions.onClick(mBinding.tvCommit) {
            KeyboardUtils.hideSoftInput(this)
            val name = EditTextUtils.getText(mBinding.etName).trim()
            val idNo = EditTextUtils.getText(mBinding.etIdNo).trim()
            val cardNo = EditTextUtils.getText(mBinding.etCardNo).trim()
            val bankName = EditTextUtils.getText(mBinding.etBankName).trim()
            val phone = EditTextUtils.getText(mBinding.etPhone).trim()
            // Fields are checked top to bottom and only the first empty one is named, so with name
            // and phone both empty the toast asks for the name. An empty result means all five are
            // filled.
            val missing = when {
                name.isEmpty() -> "请填写持卡人姓名"
                idNo.isEmpty() -> "请填写持卡人身份证号码"
                cardNo.isEmpty() -> "请填写银行卡号"
                bankName.isEmpty() -> "请填写开户银行"
                phone.isEmpty() -> "请填写银行预留手机号"
                else -> ""
            }
            if (missing.isNotEmpty()) {
                ToastUtils.show(missing)
                return@onClick
            }
            // Values go out trimmed. The page stays open until commitSuccess posts true; a false
            // leaves the form for another try.
            mViewModel.commitBankCard(name, idNo, cardNo, bankName, phone)
        }
    }

    override fun observeViewModel() {
        // Each emission overwrites whatever the user has typed, so a late reply to
        // getBankCardAccount replaces edits in progress.
        mViewModel.withdrawAccountData.observe(this) { bean ->
            mBinding.etName.setText(bean.trueName)
            mBinding.etIdNo.setText(bean.idNo)
            mBinding.etCardNo.setText(bean.account)
            mBinding.etBankName.setText(bean.bankName)
            mBinding.etPhone.setText(bean.phone)
        }
        mViewModel.commitSuccess.observe(this) { success ->
            if (success) {
                ToastUtils.show("银行卡已保存")
                finish()
            }
        }
    }
}
