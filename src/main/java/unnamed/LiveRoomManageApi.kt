/*
 * Renames a live room with one Retrofit POST whose body is a string map; the reply's data is
 * untyped.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface LiveRoomManageApi {
    /** id, roomName; sent on subscription. */
    @POST("api/liveRoomManage/updateRoomName")
    fun updateRoomName(@Body params: Map<String, String>): Observable<BaseResult<Any>>
}
