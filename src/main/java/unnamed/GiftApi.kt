/*
 * Declares Retrofit suspend calls, each a POST that a coroutine awaits and whose reply comes
 * wrapped in BaseResult. Calls taking a map send it as the request body; the three gift-list calls
 * without parameters send none. Calls answering BaseResult<Any> report only success or failure.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.OverTakePriceBean
import com.pelviza.live.blinddate.entity.gift.GiftDisplayBean
import com.pelviza.live.blinddate.entity.ktv.ChooseSongGiftBean
import com.pelviza.live.blinddate.entity.ktv.ChooseSongItemGift
import com.pelviza.live.blinddate.entity.ktv.ChosenSongListBean
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Gift lists, and the KTV sing queue and song gifts.
 */
interface GiftApi {
    /**
     * Both keys and values are strings, so a caller turns any number into text before putting it
     * in.
     */
    @POST("api/gift/getNormalGiftList")
    suspend fun getNormalGiftList(@Body params: Map<String, String>): BaseResult<GiftDisplayBean>

    @POST("api/gift/getPropGiftList")
    suspend fun getPropGiftList(): BaseResult<GiftDisplayBean>

    @POST("api/gift/getGiftPackage")
    suspend fun getGiftPackage(): BaseResult<GiftDisplayBean>

    @POST("api/gift/getStrokeGiftList")
    suspend fun getStrokeGiftList(): BaseResult<GiftDisplayBean>

    /** giftType, e.g. BUBBLE. */
    @POST("api/gift/getGiftsByType")
    suspend fun getGiftsByType(@Body params: Map<String, String>): BaseResult<GiftDisplayBean>

    /**
     * The queue comes back as a plain string-to-string map, not as a bean.
     */
    @POST("api/sing/getSingQueue")
    suspend fun getSingQueue(@Body params: Map<String, String>): BaseResult<HashMap<String, String>>

    @POST("api/sing/setSingQueue")
    suspend fun setSingQueue(@Body params: Map<String, String>): BaseResult<Any>

    /** The same endpoint as LiveActivityApi.singOperate. */
    @POST("api/sing/singOperate")
    suspend fun singOperate(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/sing/getOverTakePrice")
    suspend fun getOverTakePrice(@Body params: Map<String, String>): BaseResult<OverTakePriceBean>

    @POST("api/sing/setOverTakePrice")
    suspend fun setOverTakePrice(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    @POST("api/sing/getChooseSongGiftList")
    suspend fun getChooseSongGiftList(@Body params: Map<String, String>): BaseResult<ChooseSongGiftBean>

    /**
     * Answers one song-gift item, where getChooseSongGiftList answers the whole list bean.
     */
    @POST("api/sing/getChooseSongGift")
    suspend fun getChooseSongGift(@Body params: Map<String, String>): BaseResult<ChooseSongItemGift>

    @POST("api/sing/changeChooseSongGift")
    suspend fun changeChooseSongGift(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/sing/getChosenSongList")
    suspend fun getChosenSongList(@Body params: Map<String, String>): BaseResult<ChosenSongListBean>

    /** A page of the song catalogue: songPageType (1 popular, 2 sung in this room), page, roomName. */
    @POST("api/sing/getPlaceHolderSongList")
    suspend fun getPlaceHolderSongList(@Body params: Map<String, String>): BaseResult<List<LiveMemberMusicEntity>>
}
