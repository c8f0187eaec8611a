package unnamed

import com.google.gson.JsonObject
import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.RechargeRuleBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Rose recharge: the packages with the rose balance, an order to pay, and the order's result.
 */
interface RechargeApi {
    @POST("api/recharge/getRechargeRule")
    suspend fun getRechargeRule(@Body params: Map<String, String>): BaseResult<RechargeRuleBean>

    /**
     * payType (ALIPAY / WECHATPAY), orderType (RECHARGE), rechargeId. Answers orderNo and, for ALIPAY, orderInfo
     * (the string for the Alipay SDK); for WECHATPAY the fields of a WeChat PayReq.
     */
    @POST("api/recharge/createOrder")
    suspend fun createOrder(@Body params: Map<String, String>): BaseResult<JsonObject>

    /** orderNo: the order the payment SDK reported paid. Answers the order's status (PAID). */
    @POST("api/recharge/orderResult")
    suspend fun orderResult(@Body params: Map<String, String>): BaseResult<JsonObject>
}
