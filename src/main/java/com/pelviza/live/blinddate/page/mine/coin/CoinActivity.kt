/*
 * Shows the user's coin balances and withdraws them. On start the screen shows the refresh spinner
 * and asks ViewModelWallet to load the income data. The view model's LiveData results come back
 * through observers that fill the text views, clear the spinner or reload after a withdrawal. The
 * bind status saved from each load decides whether a withdraw tap calls the view model or shows a
 * prompt to bind WeChat first.
 */
package com.pelviza.live.blinddate.page.mine.coin

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityCoinBinding
import com.pelviza.live.blinddate.entity.mine.CoinIncomeBean
import com.pelviza.live.blinddate.page.mine.auth.AuthCenterActivity
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.onClick

class CoinActivity : CommonActivity<ActivityCoinBinding, ViewModelWallet>(ActivityCoinBinding::inflate) {

    private var dialog: TaskHandle? = null
    /**
     * Holds the last hasBindWechat value from showCoinIncome; it starts as "0", so a withdraw tap
     * before any data arrives shows the bind prompt.
     */
    private var bindWechatStatus = "0"

    override fun createViewModel(): ViewModelWallet {
        return ViewModelProvider(this)[ViewModelWallet::class.java]
    }

    fun requestData() {
        viewModel.loadCoinIncome()
    }

    private fun openCoinList(view: View) {
        ActivityNavigator.start(this, CoinListActivity::class.java)
    }

    private fun onRefresh() {
        requestData()
    }

    /**
     * Called from the refreshFinished observer to hide the pull-to-refresh spinner if it is
     * showing.
     */
    private fun stopRefreshing(hasMore: Boolean?) {
        if (mBinding.refreshLayout.isRefreshing)
            mBinding.refreshLayout.isRefreshing = false
    }

    /**
     * After a successful withdrawal the income data is loaded again, so the coin and cash texts
     * show the new balances.
     */
    private fun onWithdrawSuccess(success: Boolean?) {
        ToastUtils.show("金币提现成功")
        requestData()
    }

    private fun startRefreshing() {
        mBinding.refreshLayout.isRefreshing = true
        requestData()
    }

    @SuppressLint("SetTextI18n")
    private fun showCoinIncome(bean: CoinIncomeBean) {
        if (mBinding.refreshLayout.isRefreshing) mBinding.refreshLayout.isRefreshing = false

        bindWechatStatus = bean.hasBindWechat
        mBinding.coinText.text = bean.goldBalance
        mBinding.cashText.text = bean.cashBalance
        mBinding.incomeTodayText.text = bean.todayGold

        val totalGold = bean.totalGold
        // Only non-empty, digits-only totals are shortened; anything else is shown exactly as
        // received.
        if (totalGold.isNotEmpty() && TextUtils.isDigitsOnly(totalGold)) {
            val totalGoldNum = totalGold.toLong()
            // Totals above 10000 are shown in units of 万 with one decimal digit
            if (totalGoldNum > 10000) {
                // The decimal is cut off, not rounded. For 123456, gt10000 is 12 and lt10000 is
                // 3456, so lt1000 is 3 and the text is "12.3万". For 120500, lt1000 is 0 and the
                // text is "12万". Exactly 10000 is not above the limit and stays "10000".
                val gt10000 = totalGoldNum / 10000
                val lt10000 = totalGoldNum - gt10000 * 10000
                val lt1000 = lt10000 / 1000
                if (lt1000 >= 1) {
                    mBinding.incomeHistoryText.text = "$gt10000.${lt10000 / 1000}万"
                } else {
                    mBinding.incomeHistoryText.text = "${gt10000}万"
                }
            } else {
                mBinding.incomeHistoryText.text = totalGold
            }
        } else
            mBinding.incomeHistoryText.text = totalGold

        mBinding.withdrawDescText.text = "满${bean.minWithdraw}元可提现"
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_coin))
        builder.setRightText2("查看明细")
        builder.setRightTextColor(R.color.color_A3A3A3)
        builder.setRightClickListener { openCoinList(it) }
        return builder
    }

    override fun initViews() {
        mBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mBinding.withdrawContainer.onClick {
            // Only status "1" starts a withdrawal; with any other value, the prompt's positive
            // button opens AuthCenterActivity and closes this screen.
            if (bindWechatStatus == "1") {
                viewModel.withdraw()
            } else {
                TaskHandle.show(
                    this, "您还未绑定微信，点击“去绑定”按钮完成绑定后才可以提现。",
                    negativeText = "取消", positiveText = "去绑定"
                ) {
                    ActivityNavigator.start(this, AuthCenterActivity::class.java)
                    finish()
                }
                dialog = TaskHandle
            }
        }
    }

    override fun observeViewModel() {
        // Each observer is bound to this activity's lifecycle, so results that arrive after it is
        // destroyed are not delivered.
        viewModel.refreshFinished.observe(this) { stopRefreshing(it) }
        viewModel.withdrawSuccess.observe(this) { onWithdrawSuccess(it) }
        viewModel.coinIncome.observe(this) { showCoinIncome(it) }
    }

    override fun onDestroy() {
        if (dialog != null) dialog!!.dismiss()
        super.onDestroy()
    }

    override fun initData() {
        // Posted so the spinner is set and the first load starts once the refresh layout has been
        // attached, not during setup.
        mBinding.refreshLayout.post { startRefreshing() }
    }
}
