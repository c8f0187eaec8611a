package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.SearchRedPackBean
import com.pelviza.live.blinddate.entity.live.LiveRedPackResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The platform red packet on the home tab, and the live rooms' red packets.
 */
interface RedPackApi {
    /** The red packet waiting for the user, if any; posts no body. */
    @POST("api/redPack/withdrawRedPack")
    suspend fun withdrawRedPack(): BaseResult<SearchRedPackBean>

    /** redPackType, roomName: the room's join, share or watch-time packet for the user, empty when there is none. */
    @POST("api/redPack/searchRedPack")
    suspend fun searchRedPack(@Body params: Map<String, String>): BaseResult<SearchRedPackBean>

    @POST("api/redPack/openRedPackage")
    suspend fun openRedPackage(@Body params: Map<String, String>): BaseResult<Any>

    /** roomName, roseAmount, count: a rose red packet for the room, paid from the sender's roses. */
    @POST("api/redPack/sendRoseRedPack")
    suspend fun sendRoseRedPack(@Body params: Map<String, String>): BaseResult<LiveRedPackResult>
}
