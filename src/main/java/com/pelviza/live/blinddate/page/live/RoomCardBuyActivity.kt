/*
 * Sells a room card. The launcher packs the card id, room type, card name and price into extras,
 * and initData reads them back, checks them and preselects Alipay. The pay button then asks
 * ViewModelWallet to create an order for the chosen channel. The view model answers through two
 * LiveData streams observed here: an Alipay order string goes to AliPayManager, and WeChat order
 * fields go to the WeChat pay helper. Both channels report results the same way, with a toast and
 * an event_buyRoomCardResult analytics event. On success they also post on
 * key_buy_live_card_result and finish. aliPayManager is assigned in initData and its listener is
 * attached in initListeners, so initData must run first.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityRoomCardBuyBinding
import com.pelviza.live.blinddate.entity.wallet.WecChatPayOrderData
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import java.text.DecimalFormat
import unnamed.ActivityNavigator
import unnamed.AliPayManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.gyf.immersionbar.ImmersionBar
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.WxCallback as WeChatPayCallback
import unnamed.WxPayHelper as WeChatPayManager
import unnamed.click

/**
 * 购买房卡
 */
class RoomCardBuyActivity
    : CommonActivity<ActivityRoomCardBuyBinding, ViewModelWallet>(ActivityRoomCardBuyBinding::inflate) {

    companion object Launcher {
        /**
         * The extra keys written here must match the keys read in initData. A roomCardId of 0, or
         * an empty room type or price, makes the new page close with a parameter error.
         */
        fun start(activity: Activity, roomCardId: Int, liveRoomType: String, roomCardName: String, cardPrice: String) {
            val bundle = Bundle()
            bundle.putInt("key_room_card_id", roomCardId)
            bundle.putString("key_live_room_type", liveRoomType)
            bundle.putString("key_live_room_card_name", roomCardName)
            bundle.putString("key_card_price", cardPrice)
            ActivityNavigator.start(activity, RoomCardBuyActivity::class.java, bundle, 0x02)
        }
    }

    private var roomCardId: Int = 0
    private var roomType: String = ""
    private var roomCardName: String = ""
    // Created in initData, and only after the extras pass the check.
    private lateinit var aliPayManager: AliPayManager
    // Parsed from the price extra and used only for display.
    private var price = 0f
    // Set by the two select methods, then replaced on each pay tap by what getSelectedPayType
    // reads back from the views.
    private var payType = ""

    // 创建订单时传递的附加参数
    private var extraParam: String = ""

    private val format = DecimalFormat("#0.00")

    override fun initListeners() {
        binding.ivFinish.click {
            closePage(4)
        }
        binding.llAlipay.click {
            selectAliPay()
        }
        binding.llWxPay.click {
            selectWeChatPay()
        }
        // The channel is read from the rows' selected state at tap time, so the order always uses
        // whatever the two rows currently show.
        binding.tvPay.click {
            payType = getSelectedPayType()
            if (payType.isEmpty()) {
                ToastUtils.show(getString(R.string.text_select_pay_type))
                return@click
            }
            // Both channels share one createPayOrder call with the "ROOMCARD" goods type. The
            // order comes back through the observers in observeViewModel, not as a return value.
            when (payType) {
                "ALIPAY",
                "WECHATPAY" -> viewModel.createPayOrder(
                    payType,
                    "ROOMCARD",
                    roomCardId,
                    roomType,
                    extraParam
                )
                else                  -> ToastUtils.show(getString(R.string.text_select_pay_type))
            }
        }
        // 支付宝事件回调
        aliPayManager.setOnAliPaySuccessListener(object : AliPayManager.PayResultListener {
            // Failure only toasts and logs. The page stays open, so the user can retry or switch
            // channel.
            override fun onPayFailure() {
                ToastUtils.show(getString(R.string.text_pay_result_fail))
                val eventAttribute = HashMap<String, Any>()
                eventAttribute["fjTime"] = TimeUtils.getStaticTime()
                eventAttribute["roomTypeEnum"] = roomType
                eventAttribute["roomCardName"] = roomCardName
                eventAttribute["sex"] = UserSession.getUserSex()
                eventAttribute["payType"] = "ALIPAY" //购买方式
                eventAttribute["payResult"] = getString(R.string.text_pay_result_fail) //结果
                MobclickAgent.onEventObject(
                    this@RoomCardBuyActivity,
                    "event_buyRoomCardResult",
                    eventAttribute
                ) //结果
            }

            // The post on key_buy_live_card_result lets other screens react to the purchase.
            // finish is called before the analytics event is built, but the rest of this method
            // still runs.
            override fun onPaySuccess() {
                LiveEventBus.get<String>("key_buy_live_card_result")
                    .post("key_buy_live_card_result")
                ToastUtils.show(getString(R.string.text_pay_result_success))
                finish()
                val eventAttribute = HashMap<String, Any>()
                eventAttribute["fjTime"] = TimeUtils.getStaticTime()
                eventAttribute["roomTypeEnum"] = roomType
                eventAttribute["roomCardName"] = roomCardName
                eventAttribute["sex"] = UserSession.getUserSex()
                eventAttribute["payType"] = "ALIPAY" //购买方式
                eventAttribute["payResult"] = getString(R.string.text_pay_result_success) //结果
                MobclickAgent.onEventObject(
                    this@RoomCardBuyActivity,
                    "event_buyRoomCardResult",
                    eventAttribute
                ) //结果
            }
        })
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar.apply {
            statusBarColor(R.color.transparent)
            navigationBarDarkIcon(false, 0.2f)
            titleBar(R.color.white)
        }
    }

    override fun createViewModel(): ViewModelWallet =
        ViewModelProvider(this).get(ViewModelWallet::class.java)

    override fun observeViewModel() {
        // Only orders tagged WECHATPAY start the WeChat client. Any other customPayType is
        // ignored.
        viewModel.wechatOrder.observe(this) { data: WecChatPayOrderData ->
            if (data.customPayType == "WECHATPAY") {
                // One attribute map is built per order and shared by the three callbacks below.
                // Each callback sets payResult before logging.
                val eventAttribute = HashMap<String, Any>()
                eventAttribute["fjTime"] = TimeUtils.getStaticTime()
                eventAttribute["roomTypeEnum"] = roomType
                eventAttribute["roomCardName"] = roomCardName
                eventAttribute["sex"] = UserSession.getUserSex()
                eventAttribute["payType"] = "WECHATPAY"
                WeChatPayManager.getInstance().pay(
                    this@RoomCardBuyActivity,
                    "YOUR_WECHAT_APP_ID",
                    data.partnerId,
                    data.prepayId,
                    data.packageValue,
                    data.nonceStr,
                    data.timeStamp,
                    data.sign,
                    object : WeChatPayCallback {
                        override fun onSuccess(extraData: Map<String, String>) {
                            LiveEventBus.get<String>("key_buy_live_card_result")
                                .post("key_buy_live_card_result")
                            ToastUtils.show(getString(R.string.text_pay_result_success))
                            eventAttribute["payResult"] =
                                getString(R.string.text_pay_result_success)
                            MobclickAgent.onEventObject(
                                this@RoomCardBuyActivity,
                                "event_buyRoomCardResult",
                                eventAttribute
                            ) //结果
                            finish()
                        }

                        // Cancel and error leave the page open, unlike success.
                        override fun onCancel() {
                            ToastUtils.show(getString(R.string.text_pay_result_cancel))
                            eventAttribute["payResult"] =
                                getString(R.string.text_pay_result_cancel)
                            MobclickAgent.onEventObject(
                                this@RoomCardBuyActivity,
                                "event_buyRoomCardResult",
                                eventAttribute
                            ) //结果
                        }

                        override fun onError() {
                            ToastUtils.show(getString(R.string.text_pay_result_fail))
                            eventAttribute["payResult"] =
                                getString(R.string.text_pay_result_fail)
                            MobclickAgent.onEventObject(
                                this@RoomCardBuyActivity,
                                "event_buyRoomCardResult",
                                eventAttribute
                            ) //结果
                        }
                    }
                )
            }
        }
        // Null or empty order strings are ignored, so nothing is launched when order creation
        // yields no payload.
        viewModel.alipayOrder.observe(this) { orderData: String? ->
            if (!orderData.isNullOrEmpty()) {
                aliPayManager.pay(orderData)
            }
        }
    }

    override fun initData() {
        // Missing extras fall back to 0 or "", which the check below treats as invalid.
        roomCardId = intent.getIntExtra("key_room_card_id", 0)
        roomType = intent.getStringExtra("key_live_room_type") ?: ""
        roomCardName = intent.getStringExtra("key_live_room_card_name") ?: ""
        val cardPrice = intent.getStringExtra("key_card_price") ?: ""

        // The card name is not checked, so an empty name still passes and is logged as "".
        if (roomCardId == 0 || roomType.isEmpty() || cardPrice.isEmpty()) {
            ToastUtils.show(getString(R.string.param_error))
            finish()
            return
        }
        // A non-numeric price string makes toFloat throw NumberFormatException. For example, "10"
        // becomes 10.0f and is shown below as "¥10.0", while "12.5" is shown as "¥12.5".
        price = cardPrice.toFloat()

        // Alipay is the default channel, so getSelectedPayType returns "ALIPAY" until the user
        // taps the WeChat row.
        selectAliPay()
        aliPayManager = AliPayManager(this)
        binding.tvPrice.text = "\u00A5$price"
    }

    // selectAliPay and selectWeChatPay each mark one row selected and clear the other, so through
    // these two methods exactly one row stays selected.
    private fun selectAliPay() {
        binding.llAlipay.isSelected = true
        binding.llWxPay.isSelected = false
        payType = "ALIPAY"
        binding.ivAliPaySelect.setImageResource(R.drawable.btn_select_buy_room)
        binding.ivWxPaySelect.setImageResource(R.drawable.btn_unselect_buy_room)
    }

    private fun selectWeChatPay() {
        binding.llAlipay.isSelected = false
        binding.llWxPay.isSelected = true
        payType = "WECHATPAY"
        binding.ivAliPaySelect.setImageResource(R.drawable.btn_unselect_buy_room)
        binding.ivWxPaySelect.setImageResource(R.drawable.btn_select_buy_room)
    }

    // Both-selected and neither-selected map to "", which the pay button turns into a "select pay
    // type" toast.
    private fun getSelectedPayType(): String {
        return when {
            binding.llAlipay.isSelected && binding.llWxPay.isSelected -> ""
            binding.llAlipay.isSelected                               -> "ALIPAY"
            binding.llWxPay.isSelected                                -> "WECHATPAY"
            else                                                      -> ""
        }
    }
}
