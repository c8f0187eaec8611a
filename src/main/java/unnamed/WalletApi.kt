package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.invite.ShareMiniInfo
import com.pelviza.live.blinddate.entity.mine.CoinIncomeBean
import com.pelviza.live.blinddate.entity.mine.CoinListItem
import com.pelviza.live.blinddate.entity.mine.EarnData
import com.pelviza.live.blinddate.entity.mine.IntegralExchangePrizeResult
import com.pelviza.live.blinddate.entity.mine.IntegralExchangeRecordItem
import com.pelviza.live.blinddate.entity.mine.IntegralExchangeRuleBean
import com.pelviza.live.blinddate.entity.mine.IntegralTaskItem
import com.pelviza.live.blinddate.entity.mine.RoomCardExchangeBean
import com.pelviza.live.blinddate.entity.wallet.RoomCardExchangeRecordItem
import com.pelviza.live.blinddate.entity.wallet.WalletRecordItem
import com.pelviza.live.blinddate.entity.wallet.WithdrawAccountBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The withdrawal account (payType ALIPAY).
 */
interface WalletApi {
    @POST("api/wallet/getWithdrawAccount")
    suspend fun getWithdrawAccount(@Body params: Map<String, String>): BaseResult<WithdrawAccountBean>

    /** payType, trueName, account. */
    @POST("api/wallet/commitWithdrawAccount")
    suspend fun commitWithdrawAccount(@Body params: Map<String, String>): BaseResult<Any>

    /** Coins (金币): balances and whether WeChat is bound. */
    @POST("api/wallet/getCoinIncome")
    suspend fun getCoinIncome(@Body params: Map<String, String>): BaseResult<CoinIncomeBean>

    /** The wallet tab's invite figures (inviteNumber, inviteIncome) and who invited me (myInvite*). */
    @POST("api/wallet/getEarnData")
    suspend fun getEarnData(@Body params: Map<String, String>): BaseResult<EarnData>

    /** Withdraws the whole cash balance of the coins to WeChat. */
    @POST("api/wallet/withdrawCoin")
    suspend fun withdrawCoin(@Body params: Map<String, String>): BaseResult<Any?>

    /** pageType (ADD income / WITHDRAW withdrawals), page. */
    @POST("api/wallet/getCoinDetailList")
    suspend fun getCoinDetailList(@Body params: Map<String, String>): BaseResult<List<CoinListItem>>

    /** page, month (yyyy-MM). */
    @POST("api/wallet/getEarningsDetail")
    suspend fun getEarningsDetail(@Body params: Map<String, String>): BaseResult<List<WalletRecordItem>>

    /** page, month (yyyy-MM). */
    @POST("api/wallet/getWithdrawRecords")
    suspend fun getWithdrawRecords(@Body params: Map<String, String>): BaseResult<List<WalletRecordItem>>

    /** Rose records (玫瑰流水): type (CONSUME: roses spent), page, month (yyyy-MM). */
    @POST("api/wallet/getRunningWater")
    suspend fun getRunningWater(@Body params: Map<String, String>): BaseResult<List<WalletRecordItem>>

    /** Points (积分): my points and the prizes they buy. */
    @POST("api/points/getExchangeRules")
    suspend fun getIntegralExchangeRules(@Body params: Map<String, String>): BaseResult<IntegralExchangeRuleBean>

    /** id of the prize. */
    @POST("api/points/exchangePrize")
    suspend fun exchangeIntegralPrize(@Body params: Map<String, String>): BaseResult<IntegralExchangePrizeResult>

    /** type (EXCHANGE / GAIN), page. */
    @POST("api/points/getRecords")
    suspend fun getIntegralRecords(@Body params: Map<String, String>): BaseResult<List<IntegralExchangeRecordItem>>

    @POST("api/points/getTaskList")
    suspend fun getIntegralTaskList(@Body params: Map<String, String>): BaseResult<List<IntegralTaskItem>>

    /** source: the mini program card shared for points. */
    @POST("api/points/getShareMiniInfo")
    suspend fun getIntegralShareMiniInfo(@Body params: Map<String, String>): BaseResult<ShareMiniInfo>

    /** Room cards bought with free cards. */
    @POST("api/card/getRoomCardExchangeInfo")
    suspend fun getRoomCardExchangeInfo(@Body params: Map<String, String>): BaseResult<RoomCardExchangeBean>

    /** type (THREEROOMCARD / SEVENROOMCARD), cardId. */
    @POST("api/card/exchangeRoomCard")
    suspend fun exchangeRoomCard(@Body params: Map<String, String>): BaseResult<Any?>

    /** page. */
    /**
     * payType (ALIPAY / WECHATPAY), orderType (ROOMCARD), goodsId (the room card), liveRoomType, extraParam. Answers
     * orderNo and, for ALIPAY, orderInfo; for WECHATPAY the fields of a WeChat PayReq.
     */
    @POST("api/wallet/createPayOrder")
    suspend fun createPayOrder(@Body params: Map<String, String>): BaseResult<com.google.gson.JsonObject>

    @POST("api/card/getRoomCardExchangeRecords")
    suspend fun getRoomCardExchangeRecords(@Body params: Map<String, String>): BaseResult<List<RoomCardExchangeRecordItem>>
}
