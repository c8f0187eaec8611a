/*
 * Shows the rose balance and the recharge tiers, lets the user pick a tier and a payment method,
 * and starts a WeChat or Alipay payment. Data moves in a loop. requestBalance asks ViewModelWallet
 * for data, and the rechargeRules observer refills the shared tier list and preselects the first
 * tier. The recharge button calls pay, which either opens a WeChat mini program or asks the view
 * model for an order, and the wechatOrder and alipayOrder observers hand that order to the payment
 * SDK. Payment success calls refreshAfterPay, and onResume fetches again. initViews must run
 * before initListener, because the listeners use the lateinit adapter and AliPayManager that it
 * creates.
 */
package com.pelviza.live.blinddate.page.wallet

import android.graphics.Paint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityRechargeBinding
import com.pelviza.live.blinddate.entity.RechargeRuleBean
import com.pelviza.live.blinddate.helper.RechargeAdapter
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.AliPayManager
import unnamed.CacheSp
import unnamed.TimeUtils as DateUtil
import unnamed.H5Urls
import unnamed.MiniProgramConfig as PayConfig
import unnamed.ScreenUtils
import unnamed.ToastUtils as ToastUtil
import unnamed.WxCallback as WxPayCallback
import unnamed.WxPayHelper
import unnamed.click

/**
 * 充值玫瑰页面
 */
class RechargeActivity :
    CommonActivity<ActivityRechargeBinding, ViewModelWallet>(ActivityRechargeBinding::inflate) {

    /**
     * Backing list the adapter is built on. The code only clears and refills it in place, so after
     * notifyDataSetChanged the adapter sees the current tiers.
     */
    private var rechargeRules: ArrayList<RechargeRuleBean.RuleItem> = ArrayList<RechargeRuleBean.RuleItem>()  // 规则
    private lateinit var rechargeAdapter: RechargeAdapter
    private lateinit var aliPayManager: AliPayManager

    // 支付类型
    private var payType: String = ""
    /**
     * The tier that pay charges for, kept in step with that item's selected flag. It is null after
     * an empty tier list arrives, and the recharge button then shows a toast instead of paying.
     */
    private var selectedRule: RechargeRuleBean.RuleItem? = null

    // 微信跳转支付链接
    private var wechatPayUrl = ""

    //支付宝跳转支付链接
    private var alipayPayUrl = ""


    override fun initListener() {
        binding.ivConsumeDetail.click {//消费明细点击
            RunningWaterDetailActivity.start(this, "CONSUME")
        }
        //刷新玫瑰数量
        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh fetches without the blocking loader. The spinner is stopped later by
            // the loading or rechargeRules observer.
            requestBalance()
        }
        //选中充值档位
        rechargeAdapter.setOnItemChildClickListener { _, view: View, position: Int ->
            if (view.id == R.id.containerRoot) {
                // The old tier's flag is cleared before the new one is set, so only one row shows
                // as selected. Tapping the already selected tier sets false and then true, so it
                // stays selected.
                val preSelected = selectedRule
                preSelected?.selected = false
                val ruleItem = rechargeRules[position]
                selectedRule = ruleItem
                selectedRule?.selected = true
                // A full refresh is used because both the old and the new row change.
                rechargeAdapter.notifyDataSetChanged()
            }
        }
        //选择支付方式
        binding.rgPayType.setOnCheckedChangeListener { _, checkId ->
            selectPayType(checkId)
        }

        //玫瑰充值
        binding.tvRecharge.click {
            // Both the reference and its flag must agree. A null selection, for example after an
            // empty list, stops here.
            if (selectedRule == null || selectedRule?.selected != true) {
                ToastUtil.show("请选择充值玫瑰数")
                return@click
            }
            pay()
        }

        //支付宝回调
        aliPayManager.setOnAliPaySuccessListener(object : AliPayManager.PayResultListener {
            // The Alipay result arrives here after aliPayManager.pay, which is started by the
            // alipayOrder observer. On success the wallet data is reloaded and the result is
            // reported with payType fixed to ALIPAY.
            override fun onPaySuccess() {
                ToastUtil.show("支付成功")
                viewModel.refreshAfterPay()
                val paramsEventMap = HashMap<String, Any>().apply {
                    put("fjTime", DateUtil.getFjStaticTime())
                    put("payType", "ALIPAY")
                    put("source", "我的页面")
                    put("payResult", "支付成功")
                }
                MobclickAgent.onEventObject(
                    this@RechargeActivity, " event_roseRechargeResult", paramsEventMap
                )
            }

            override fun onPayFailure() {
                ToastUtil.show("支付失败")
                val paramsEventMap = HashMap<String, Any>().apply {
                    put("fjTime", DateUtil.getFjStaticTime())
                    put("payType", "ALIPAY")
                    put("source", "我的页面")
                    put("payResult", "支付失败")
                }
                MobclickAgent.onEventObject(
                    this@RechargeActivity, " event_roseRechargeResult", paramsEventMap
                )
            }
        })

        binding.tvRechargeProtocol.click {
            WebViewActivity.startWithUrl(this, H5Urls.getRechargeUrl(), "充值协议")
        }
    }

    override fun initViews() {
        // First fetch uses the blocking loader. The response fills the list through the
        // rechargeRules observer.
        requestBalance(true)
        binding.rvRecharge.let {
            it.layoutManager = LinearLayoutManager(this)
            // The adapter holds the rechargeRules list itself, so later clear and addAll calls
            // show up without building a new adapter.
            rechargeAdapter = RechargeAdapter(this, rechargeRules)
            it.adapter = rechargeAdapter
            // Converts 6 dp to pixels for the gap between tier rows.
            val dp2px = ScreenUtils.dp2px(6).toInt()
            val itemDecoration: HorizontalDividerItemDecoration =
                HorizontalDividerItemDecoration.Builder(this).size(dp2px)
                    .color(resources.getColor(R.color.color_F5F5F5)).build()
            it.addItemDecoration(itemDecoration)
        }
        aliPayManager = AliPayManager(this)
        binding.tvRechargeProtocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }


    override fun createViewModel(): ViewModelWallet {
        return ViewModelProvider(this)[ViewModelWallet::class.java]
    }

    override fun observeViewModel() {
        // Any loading emission stops the pull-to-refresh spinner, whatever its value, so the
        // spinner also ends when a fetch finishes without new rules.
        viewModel.loading.observe(this) {
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
        }
        // One response carries the balance, the external pay URLs and the tier list.
        viewModel.rechargeRules.observe(this) {
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
            //余额
            binding.tvBalance.text = it.balance
            //微信支付宝链接
            wechatPayUrl = it.wechatOutPayUrl
            // An empty URL makes pay use in-app payment instead of an external link.
            alipayPayUrl = it.alipayOutPayUrl
            val ruleList = it.ruleList

            if (ruleList.isNullOrEmpty()) {
                //数据为空
                selectedRule = null
                ToastUtil.show("充值列表暂无数据")
                rechargeRules.clear()
                rechargeAdapter.notifyDataSetChanged()
            } else {
                //数据不为空
                selectedRule = ruleList[0]
                selectedRule?.selected = true
                rechargeRules.clear()
                rechargeRules.addAll(ruleList)
                rechargeAdapter.notifyDataSetChanged()
            }
        }
        viewModel.wechatOrder.observe(this) {
            // Only orders of type WECHATPAY start the WeChat app payment. Any other type is
            // ignored here.
            if (it.customPayType == "WECHATPAY") {
                // This map is built once per order and shared by the three callbacks below.
                // Whichever callback fires adds payResult before reporting.
                val paramsEventMap = HashMap<String, String>().apply {
                    put("fjTime", DateUtil.getFjStaticTime())
                    put("payType", payType)
                    put("source", "我的页面")
                }
                //微信APP支付
                WxPayHelper.getInstance().pay(
                    this,
                    "YOUR_WECHAT_APP_ID",
                    it.partnerId,
                    it.prepayId,
                    it.packageValue,
                    it.nonceStr,
                    it.timeStamp,
                    it.sign,
                    object : WxPayCallback {
                        override fun onSuccess(map: Map<String, String>) {
                            ToastUtil.show("支付成功")
                            viewModel.refreshAfterPay()
                            paramsEventMap.put("payResult", "支付成功")
                            MobclickAgent.onEventObject(
                                this@RechargeActivity,
                                " event_roseRechargeResult",
                                paramsEventMap as Map<String?, Any?>?
                            )
                        }

                        override fun onCancel() {
                            ToastUtil.show("取消支付")
                            paramsEventMap.put("payResult", "支付取消")
                            MobclickAgent.onEventObject(
                                this@RechargeActivity,
                                " event_roseRechargeResult",
                                paramsEventMap as Map<String?, Any?>?
                            )
                        }

                        override fun onError() {
                            ToastUtil.show("支付失败")
                            paramsEventMap.put("payResult", "支付失败")
                            MobclickAgent.onEventObject(
                                this@RechargeActivity,
                                " event_roseRechargeResult",
                                paramsEventMap as Map<String?, Any?>?
                            )
                        }

                    }
                )
            }
        }

        viewModel.balance.observe(this) {
            // An empty balance string is skipped so that the value already shown is not blanked.
            if (it.balance.isNotEmpty()) {
                binding.tvBalance.text = it.balance
            }
        }

        viewModel.alipayOrder.observe(this) { alSignStr ->
            if (!alSignStr.isNullOrEmpty()) {
                // A null or empty sign string is skipped. The result comes back through the
                // listener registered in initListener.
                aliPayManager.pay(alSignStr)
            }
        }
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2(getString(R.string.page_title_recharge))
        return builder
    }

    private fun selectPayType(checkId: Int) {
        // Maps the checked radio id to a pay type. Any other id, including -1 when nothing is
        // checked, gives "", which pay rejects.
        payType = when (checkId) {
            R.id.rbAlipay -> "ALIPAY"
            R.id.rbWx -> "WECHATPAY"
            else -> {
                ""
            }
        }
    }

    private fun pay() {
        val selectedRule = selectedRule ?: return
        val token = CacheSp.getString("key_user_token", "")
        // Re-reads the checked button so that payType matches the screen even if the change
        // listener never fired, for example for a button checked by default.
        selectPayType(binding.rgPayType.checkedRadioButtonId)
        if (payType != "WECHATPAY" && payType != "ALIPAY") {
            ToastUtil.show(resources.getString(R.string.text_select_pay_type))//请选择支付方式
            return
        }
        //根据支付方式，请求不同的订单信息
        when (payType) {
            "WECHATPAY" -> {
                //如果链接不为空，则跳转链接内部支付，，否则使用app内部微信支付
                if (wechatPayUrl.isNotEmpty()) {
                    // The tier goes into the query string. For example, rechargeId 12 and money 6
                    // append ?rechargeId=12&money=6&token= followed by the cached user token to
                    // the URL from the server.
                    val wecUrl =
                        wechatPayUrl + "?rechargeId=${selectedRule.rechargeId}&money=${selectedRule.money}&token=${token}"
                    WxPayHelper.getInstance().launchMiniProgram(
                        this@RechargeActivity,
                        "YOUR_WECHAT_APP_ID",
                        "YOUR_MINI_PROGRAM_ID",
                        wecUrl,
                        PayConfig.getInstance().getMiniProgramType()
                    )
                } else {
                    // The order comes back through the wechatOrder observer, which then opens
                    // WeChat app pay.
                    viewModel.requestPay(
                        payType,
                        "RECHARGE",
                        selectedRule.rechargeId
                    )
                }
            }


            "ALIPAY" -> {
                if (alipayPayUrl.isNotEmpty()) {
                    //支付宝外部支付链接暂未使用
                }
                //支付
                viewModel.requestPay(
                    payType,
                    "RECHARGE",
                    selectedRule.rechargeId
                )

            }
        }

        // The click event is logged once the request or mini program launch has started, whatever
        // the later outcome, and carries the selected tier's money.
        val paramsEventMap = HashMap<String, Any>().apply {
            put("fjTime", DateUtil.getFjStaticTime())
            put("payType", payType)
            put("source", "我的页面")
            put("money", selectedRule.money)
        }
        MobclickAgent.onEventObject(
            this@RechargeActivity,
            "event_roseRechargeClick",
            paramsEventMap
        )
        return
    }


    /**
     * The default false gives the non-blocking load used by pull-to-refresh. initViews and
     * onResume pass true.
     */
    fun requestBalance(isShowBlockLoading: Boolean = false) {
        viewModel.fetchBalance(isShowBlockLoading);
    }


    override fun onResume() {
        super.onResume()
        // Fetches again whenever the page comes back to the front, for example after returning
        // from WeChat, so the balance and tiers are reloaded.
        requestBalance(true)
    }

}
