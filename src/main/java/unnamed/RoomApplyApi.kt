package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface RoomApplyApi {
    /** userId, position, roomName; sent when the Observable is subscribed. */
    @POST("api/roomApply/applyExclusiveRoom")
    fun applyExclusiveRoom(@Body params: Map<String, String>): Observable<BaseResult<Any>>
}
