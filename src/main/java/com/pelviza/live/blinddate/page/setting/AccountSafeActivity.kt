/*
 * Shows the account and security page, whose only action opens AccountCancelActivity from the
 * logout row; it neither loads data nor observes a view model, so both hooks are no-ops.
 */
package com.pelviza.live.blinddate.page.setting

import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAccountSafeBinding
import com.mengda.meihao.R
import unnamed.navigate
import unnamed.setOnClick

/**
 * 描    述 账号与安全
 */
class AccountSafeActivity : BaseViewBindingActivity<ActivityAccountSafeBinding>(ActivityAccountSafeBinding::inflate) {
    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        return builder.apply {
            setTitle(getString(R.string.page_title_account_safe))
            setDividerVisible(false)
        }
    }

    override fun initListener() {
        // Navigation only; the cancellation countdown and confirmation happen on the opened page.
        mBinding.logoutContainer.setOnClick {
            this@AccountSafeActivity.navigate(AccountCancelActivity::class.java)
        }
    }

    override fun observeViewModel() = Unit

    override fun initData() = Unit
}
