package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.gift.SendGiftResult
import retrofit2.http.Body
import retrofit2.http.POST

interface RoseApi {
    /** The same endpoint as LiveRoomApi.sendGift (giftId, giftNum, roomName, giftType, toUserId[]…). */
    @POST("api/gift/sendGift")
    suspend fun sendGift(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<SendGiftResult>
}
