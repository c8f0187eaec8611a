package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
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
}
