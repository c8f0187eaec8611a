/*
 * Declares the Retrofit POST calls for a room's wish gifts and KTV songs. Every call suspends, so
 * it must run in a coroutine, and each answers in the BaseResult envelope with its own data type.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.gift.GiftDisplayBean
import com.pelviza.live.blinddate.entity.ktv.ChosenSongListBean
import com.pelviza.live.blinddate.entity.ktv.SongCountBean
import com.pelviza.live.blinddate.entity.live.wish.WishItem
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Wish gifts and KTV songs in a room.
 */
interface LiveActivityApi {
    @POST("api/liveActivity/wishGiftList")
    suspend fun wishGiftList(): BaseResult<GiftDisplayBean>

    /**
     * JvmSuppressWildcards keeps the Java signature as a plain Map of Any. Without it the
     * parameter type would carry a wildcard, which Retrofit rejects, and the body could not hold
     * values other than strings.
     */
    @POST("api/liveActivity/commitWishGiftList")
    suspend fun commitWishGiftList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    @POST("api/liveActivity/userWishDetail")
    suspend fun userWishDetail(@Body params: Map<String, String>): BaseResult<List<WishItem>>

    /** The same endpoint as GiftApi.singOperate. */
    @POST("api/sing/singOperate")
    suspend fun singOperate(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    @POST("api/sing/singSong")
    suspend fun singSong(@Body params: Map<String, String>): BaseResult<ChosenSongListBean>

    @POST("api/sing/songChosenData")
    suspend fun songChosenData(@Body params: Map<String, String>): BaseResult<SongCountBean>
}
