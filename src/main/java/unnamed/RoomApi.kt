/*
 * Declares the Retrofit room endpoints as suspend functions, so each call runs inside a coroutine
 * and returns the server's BaseResult wrapper around the decoded bean or list. Every endpoint is a
 * POST; only checkPreCreateRoom posts no body.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.AppBannerItem
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.RoomCardCouponItem
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.entity.live.ApplyStatusBean
import com.pelviza.live.blinddate.entity.live.CheckPreCreateRoom
import com.pelviza.live.blinddate.entity.live.FriendLiveRoomCountBean
import com.pelviza.live.blinddate.entity.live.FriendRoomBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Room lists, room details and creating a room.
 */
interface RoomApi {
    @POST("api/room/getRoomList")
    suspend fun getRoomList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<RoomListDataBean>>

    @POST("api/room/getBannerList")
    suspend fun getBannerList(@Body params: Map<String, String>): BaseResult<List<AppBannerItem>>

    @POST("api/room/getRoomDetail")
    suspend fun getRoomDetail(@Body params: Map<String, String>): BaseResult<LiveRoomInfoBean>

    @POST("api/room/getRoomCardCouponList")
    suspend fun getRoomCardCouponList(@Body params: Map<String, String>): BaseResult<List<RoomCardCouponItem>>

    @POST("api/room/checkPreCreateRoom")
    suspend fun checkPreCreateRoom(): BaseResult<CheckPreCreateRoom>

    @POST("api/room/createRoom")
    suspend fun createRoom(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<LiveRoomInfoBean>

    @POST("api/room/getFriendLiveRoomCount")
    suspend fun getFriendLiveRoomCount(@Body params: Map<String, String>): BaseResult<FriendLiveRoomCountBean>

    @POST("api/room/getFriendRoomList")
    suspend fun getFriendRoomList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<FriendRoomBean>

    @POST("api/room/getApplyStatus")
    suspend fun getApplyStatus(@Body params: Map<String, String>): BaseResult<ApplyStatusBean>

    /**
     * BaseResult<Any> leaves the data untyped, so callers can use only the wrapper itself.
     */
    @POST("api/room/applyLiveOwner")
    suspend fun applyLiveOwner(@Body params: Map<String, String>): BaseResult<Any>
}
