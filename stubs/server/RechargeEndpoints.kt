// Replacement for the app's backend: rose recharge (RechargeApi: the packages with the balance, orders to pay with
// Alipay / WeChat pay, the order's result) and the rose balance (ApiService's api/gift/myBalance, with the free seat
// applications RoomEndpoints counts). Each user's roses and orders are kept here; roses are added once per order,
// only when the payment service reports it paid
// (for Alipay, the stand-in's record of the orders it answered paid; WeChat pay can't be had, so never).
// Every move of roses goes through changeRoses, which writes the rose record (WalletEndpoints).
package server

import com.alipay.sdk.app.PayTask
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object RechargeEndpoints {

    /** A recharge package: money in yuan buys number roses; originMoney when discounted. */
    class Package(val rechargeId: String, val money: String, val number: Long, val originMoney: String = "", val cornerMark: String = "")

    class Order(val orderNo: String, val user: BackendState.User, val pkg: Package, val payType: String) {
        @Volatile var orderInfo = ""
        @Volatile var paid = false
    }

    val PACKAGES = listOf(
        Package("1", "6", 60),
        Package("2", "30", 300),
        Package("3", "98", 1000, originMoney = "100", cornerMark = "热门"),
        Package("4", "298", 3050)
    )

    private val roses: MutableMap<BackendState.User, AtomicLong> = java.util.Collections.synchronizedMap(java.util.WeakHashMap())
    private val orders = ConcurrentHashMap<String, Order>()
    private val nextOrder = AtomicLong(1)

    /** The user's rose balance. */
    fun roses(user: BackendState.User): AtomicLong = synchronized(roses) { roses.getOrPut(user) { AtomicLong() } }

    /** Adds roses to the user's balance (negative: takes them, code 2 when short) and writes the rose record. */
    fun changeRoses(user: BackendState.User, amount: Long, title: String, type: String = if (amount < 0) "CONSUME" else "RECHARGE") {
        val balance = roses(user)
        if (balance.addAndGet(amount) < 0) {
            balance.addAndGet(-amount)
            throw ApiError(2, "余额不足")
        }
        WalletEndpoints.addRoseRecord(user, type, title, Math.abs(amount).toInt())
    }

    fun install(server: BackendServer) {
        server.route("api/recharge/getRechargeRule") { call ->
            val user = call.user()
            JsonObject().apply {
                addProperty("balance", roses(user).get().toString())
                addProperty("wechatOutPayUrl", "")
                addProperty("alipayOutPayUrl", "")
                add("ruleList", JsonArray().apply {
                    PACKAGES.forEach { add(JsonObject().apply {
                        addProperty("rechargeId", it.rechargeId); addProperty("money", it.money)
                        addProperty("number", it.number.toString()); addProperty("originMoney", it.originMoney)
                        addProperty("subTitle2", ""); addProperty("cornerMark", it.cornerMark)
                        addProperty("cornerMarkImageUrl", "")
                    }) }
                })
            }
        }
        server.route("api/recharge/createOrder") { call ->
            val user = call.user()
            if (call.str("orderType") != "RECHARGE") throw ApiError(1, "订单类型错误")
            val pkg = PACKAGES.firstOrNull { it.rechargeId == call.str("rechargeId") } ?: throw ApiError(1, "充值档位不存在")
            val payType = call.str("payType")
            val orderNo = "R" + System.currentTimeMillis() + nextOrder.getAndIncrement()
            val order = Order(orderNo, user, pkg, payType)
            JsonObject().apply {
                addProperty("orderNo", orderNo)
                when (payType) {
                    "ALIPAY" -> {
                        order.orderInfo = "app_id=blinddate&method=alipay.trade.app.pay&out_trade_no=$orderNo&total_amount=${pkg.money}&subject=${pkg.number}支玫瑰"
                        addProperty("orderInfo", order.orderInfo)
                    }
                    "WECHATPAY" -> {
                        addProperty("partnerId", "blinddate"); addProperty("prepayId", "wx$orderNo")
                        addProperty("packageValue", "Sign=WXPay"); addProperty("nonceStr", orderNo.reversed())
                        addProperty("timeStamp", (System.currentTimeMillis() / 1000).toString()); addProperty("sign", orderNo.hashCode().toString())
                    }
                    else -> throw ApiError(1, "请选择支付方式")
                }
                orders[orderNo] = order
            }
        }
        server.route("api/recharge/orderResult") { call ->
            val user = call.user()
            val order = orders[call.str("orderNo")]?.takeIf { it.user == user } ?: throw ApiError(1, "订单不存在")
            synchronized(order) {
                if (!order.paid && order.payType == "ALIPAY" && PayTask.isPaid(order.orderInfo)) {
                    order.paid = true
                    changeRoses(user, order.pkg.number, "充值")
                    WalletEndpoints.taskDone(user, "充值", order.pkg.money.toInt())
                }
            }
            JsonObject().apply { addProperty("orderNo", order.orderNo); addProperty("status", if (order.paid) "PAID" else "UNPAID") }
        }
        server.route("api/gift/myBalance") { call ->
            JsonObject().apply {
                addProperty("balance", roses(call.user()).get().toString())
                addProperty("hasFreeTimes", RoomEndpoints.of(call.state).freeTimes(call.user().userId).toString())
            }
        }
    }
}
