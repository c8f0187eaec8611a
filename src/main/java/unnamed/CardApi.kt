/*
 * Declares suspending Retrofit POST calls for the free card; a caller awaits each from a coroutine
 * and gets the server's BaseResult wrapper.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.main.FreeCardChangeLuckBean
import retrofit2.http.POST

/**
 * Free room-card calls; both post no body.
 */
interface CardApi {
    @POST("api/card/getFreeCardChangeAlert")
    suspend fun getFreeCardChangeAlert(): BaseResult<FreeCardChangeLuckBean>

    @POST("api/card/convertFreeCardToLuckGift")
    suspend fun convertFreeCardToLuckGift(): BaseResult<Any>
}
