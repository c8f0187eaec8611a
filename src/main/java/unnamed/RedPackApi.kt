package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.SearchRedPackBean
import com.pelviza.live.blinddate.entity.live.LiveRedPackResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The platform red packet on the home tab.
 */
interface RedPackApi {
    /** The red packet waiting for the user, if any; posts no body. */
    @POST("api/redPack/withdrawRedPack")
    suspend fun withdrawRedPack(): BaseResult<SearchRedPackBean>

    @POST("api/redPack/openRedPackage")
    suspend fun openRedPackage(@Body params: Map<String, String>): BaseResult<Any>

    /** roomName, roseAmount, count: a rose red packet for the room, paid from the sender's roses. */
    @POST("api/redPack/sendRoseRedPack")
    suspend fun sendRoseRedPack(@Body params: Map<String, String>): BaseResult<LiveRedPackResult>
}
