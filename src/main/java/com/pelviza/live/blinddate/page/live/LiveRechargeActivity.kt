/*
 * Lets the user buy roses inside a live room by choosing a package and a pay type. initViews sets
 * up the list and asks the wallet view model for the balance, and the rechargeRules observer fills
 * the shared rules list and preselects its first package. A row tap moves the selection, and the
 * pay button sends requestPay with that package's rechargeId. The alipayOrder and wechatOrder
 * observers then start the matching payment SDK, and either success runs paid, which shows a toast
 * and refreshes the balance.
 */
package com.pelviza.live.blinddate.page.live

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityLiveRechargeBinding
import com.pelviza.live.blinddate.entity.RechargeRuleBean
import com.pelviza.live.blinddate.helper.RechargeAdapter
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.mengda.meihao.R
import unnamed.AliPayManager
import unnamed.ToastUtils
import unnamed.WxCallback
import unnamed.WxPayHelper
import unnamed.click

/**
 * Rose recharge inside a live room (opened over the room, no extras): the packages with the
 * balance, a pay type and the pay button; a paid order refreshes the balance.
 */
class LiveRechargeActivity :
    CommonActivity<ActivityLiveRechargeBinding, ViewModelWallet>(ActivityLiveRechargeBinding::inflate) {

    /**
     * Passed to RechargeAdapter in initViews and only changed in place, each change followed by
     * notifyDataSetChanged.
     */
    private val rules = ArrayList<RechargeRuleBean.RuleItem>()
    private lateinit var adapter: RechargeAdapter
    private lateinit var aliPayManager: AliPayManager

    override fun createViewModel(): ViewModelWallet = ViewModelProvider(this)[ViewModelWallet::class.java]

    override fun shouldShowToolbar(): Boolean = false

    override fun initViews() {
        adapter = RechargeAdapter(this, rules)
        binding.rechargeList.layoutManager = LinearLayoutManager(this)
        binding.rechargeList.adapter = adapter
        aliPayManager = AliPayManager(this)
        viewModel.fetchBalance(true)
    }

    override fun initListener() {
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchBalance(false) }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.containerRoot) {
                // Leaves exactly one rule selected: tapping row 2 of 4 gives false, false, true,
                // false.
                rules.forEachIndexed { index, rule -> rule.selected = index == position }
                adapter.notifyDataSetChanged()
            }
        }
        binding.payText.click {
            // The package is checked before the pay type, so with neither chosen only the
            // rose-count toast shows.
            val rule = rules.firstOrNull { it.selected }
            val payType = when (binding.payGroup.checkedRadioButtonId) {
                R.id.rbAlipay -> "ALIPAY"
                R.id.rbWx -> "WECHATPAY"
                else -> ""
            }
            if (rule == null) {
                ToastUtils.show("请选择充值玫瑰数")
            } else if (payType.isEmpty()) {
                ToastUtils.show(getString(R.string.text_select_pay_type))
            } else {
                viewModel.requestPay(payType, "RECHARGE", rule.rechargeId)
            }
        }
        aliPayManager.setOnAliPaySuccessListener(object : AliPayManager.PayResultListener {
            override fun onPaySuccess() = paid()

            override fun onPayFailure() {
                ToastUtils.show("支付失败")
            }
        })
    }

    override fun observeViewModel() {
        // Whatever the loading value is, the spinner is only stopped here.
        viewModel.loading.observe(this) { binding.swipeRefresh.isRefreshing = false }
        viewModel.rechargeRules.observe(this) {
            binding.swipeRefresh.isRefreshing = false
            binding.roseCountText.text = it.balance
            rules.clear()
            rules.addAll(it.ruleList)
            // After each load the first package is preselected, so paying needs no tap; an empty
            // list leaves none selected and the pay button asks for one.
            rules.firstOrNull()?.selected = true
            adapter.notifyDataSetChanged()
        }
        viewModel.balance.observe(this) { binding.roseCountText.text = it.balance }
        // A null or empty order string starts no Alipay payment.
        viewModel.alipayOrder.observe(this) { if (!it.isNullOrEmpty()) aliPayManager.pay(it) }
        viewModel.wechatOrder.observe(this) {
            WxPayHelper.getInstance().pay(
                this, "YOUR_WECHAT_APP_ID", it.partnerId, it.prepayId, it.packageValue, it.nonceStr, it.timeStamp, it.sign,
                object : WxCallback {
                    override fun onSuccess(map: Map<String, String>) = paid()

                    override fun onCancel() {
                        ToastUtils.show("取消支付")
                    }

                    override fun onError() {
                        ToastUtils.show("支付失败")
                    }
                }
            )
        }
    }

    /**
     * Both the Alipay and the WeChat success callbacks end here.
     */
    private fun paid() {
        ToastUtils.show("支付成功")
        viewModel.refreshAfterPay()
    }
}
