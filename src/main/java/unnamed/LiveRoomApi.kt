/*
 * Declares the Retrofit calls a live room screen makes. All are POST and each answers in the
 * BaseResult envelope typed by its data. Two calls return an RxJava Observable for callers that
 * chain streams; the rest suspend and must run in a coroutine. Bodies are string maps, Any maps
 * for mixed values or lists, or a typed bean for startPk, and ownerPersonalScoreData sends no
 * body. Some paths lie outside api/liveRoom, and getGoldUserPkData and guestApplyJoinRoom are each
 * declared twice, so one route can have more than one method.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.entity.LivePositionBean
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.OwnerScoreDataBean
import com.pelviza.live.blinddate.entity.PKLivePositionBean
import com.pelviza.live.blinddate.entity.StartPkRequestBean
import com.pelviza.live.blinddate.entity.gift.SendGiftResult
import com.pelviza.live.blinddate.entity.live.AdmireBean
import com.pelviza.live.blinddate.entity.live.AngelRankItem
import com.pelviza.live.blinddate.entity.live.BlindBoxItem
import com.pelviza.live.blinddate.entity.live.CheckCloseLiveBean
import com.pelviza.live.blinddate.entity.live.CreateRoomResult
import com.pelviza.live.blinddate.entity.live.CrownItem
import com.pelviza.live.blinddate.entity.live.ExclusiveRoomRoseCheck
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.entity.live.LiveCallDetailBean
import com.pelviza.live.blinddate.entity.live.LiveRoomMemberData
import com.pelviza.live.blinddate.entity.live.PKSetDataBean
import com.pelviza.live.blinddate.entity.live.SevenLiveIncomeBean
import com.pelviza.live.blinddate.entity.live.ShareRoomDataBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Calls made inside a live room (seats, PK, gifts, ranks, one-to-one calls). Most bodies carry the
 * room's roomName.
 */
interface LiveRoomApi {
    /** roomId; sent on subscription. */
    @POST("api/liveRoom/getLiveRoomInfo")
    fun getLiveRoomInfo(@Body params: Map<String, String>): Observable<BaseResult<LiveRoomInfoBean>>

    /**
     * Unlike most calls here, which answer Any, this one answers with a full LiveRoomInfoBean, the
     * same type getLiveRoomInfo gives.
     */
    @POST("api/liveRoom/changeRoomType")
    suspend fun changeRoomType(@Body params: Map<String, String>): BaseResult<LiveRoomInfoBean>

    /**
     * The data is a CheckCloseLiveBean rather than Any, so the server's verdict arrives as fields
     * to read rather than only as the envelope's code.
     */
    @POST("api/liveRoom/checkCloseLiveRoom")
    suspend fun checkCloseLiveRoom(@Body params: Map<String, String>): BaseResult<CheckCloseLiveBean>

    /** The same endpoint as RoseApi.sendGift. */
    @POST("api/gift/sendGift")
    suspend fun sendGift(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<SendGiftResult>

    /**
     * This call and exclusiveRoomMaleRoseCheck share the answer type ExclusiveRoomRoseCheck but
     * use different paths and may get different answers.
     */
    @POST("api/liveRoom/checkRose1v1Room")
    suspend fun checkRose1v1Room(@Body params: Map<String, String>): BaseResult<ExclusiveRoomRoseCheck>

    @POST("api/liveRoom/exclusiveRoomMaleRoseCheck")
    suspend fun exclusiveRoomMaleRoseCheck(@Body params: Map<String, String>): BaseResult<ExclusiveRoomRoseCheck>

    /**
     * Answers with a CreateRoomResult. createOneToOneRoomSuccess is a separate request that
     * answers Any, so only the envelope's code and msg say whether it succeeded.
     */
    @POST("api/liveRoom/createOneToOneRoom")
    suspend fun createOneToOneRoom(@Body params: Map<String, String>): BaseResult<CreateRoomResult>

    @POST("api/liveRoom/createOneToOneRoomSuccess")
    suspend fun createOneToOneRoomSuccess(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/liveRoom/joinV1RoomSuccess")
    suspend fun joinV1RoomSuccess(@Body params: Map<String, String>): BaseResult<Any>

    /**
     * The body decides between accept and reject, and the answer carries no data, only the
     * envelope's code and msg.
     */
    @POST("api/liveRoom/acceptOrRejectCall")
    suspend fun acceptOrRejectCall(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/liveRoom/liveOverCallDetail")
    suspend fun liveOverCallDetail(@Body params: Map<String, String>): BaseResult<LiveCallDetailBean>

    @POST("api/liveRoom/crownSearch")
    suspend fun crownSearch(@Body params: Map<String, String>): BaseResult<List<CrownItem>>

    @POST("api/liveRoom/doCrown")
    suspend fun doCrown(@Body params: Map<String, String>): BaseResult<Any>

    /**
     * This is the only call here whose body is a typed bean, so the fields of StartPkRequestBean,
     * not map keys, form the request.
     */
    @POST("api/liveRoom/startPk")
    suspend fun startPk(@Body params: StartPkRequestBean): BaseResult<Any>

    /**
     * endPk and endAuctionPk go to separate paths with the same kind of body, so choosing the
     * wrong one ends the wrong kind of PK.
     */
    @POST("api/liveRoom/endPk")
    suspend fun endPk(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/liveRoom/endAuctionPk")
    suspend fun endAuctionPk(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/liveRoom/getPKSetData")
    suspend fun getPKSetData(@Body params: Map<String, String>): BaseResult<PKSetDataBean>

    /**
     * The suspending form of the same route as getGoldUserPkDataAsync. Both send the same string
     * map and answer GoldPKData.
     */
    @POST("api/liveRoom/getGoldUserPkData")
    suspend fun getGoldUserPkData(@Body params: Map<String, String>): BaseResult<GoldPKData>

    /** Same endpoint as getGoldUserPkData; sent on subscription. */
    @POST("api/liveRoom/getGoldUserPkData")
    fun getGoldUserPkDataAsync(@Body params: Map<String, String>): Observable<BaseResult<GoldPKData>>

    /**
     * The sevenAngelRank, sevenLiveIncome and shareRoomInfo calls each answer with their own bean
     * type, taking the string map the other room calls use.
     */
    @POST("api/liveRoom/sevenAngelRank")
    suspend fun sevenAngelRank(@Body params: Map<String, String>): BaseResult<List<AngelRankItem>>

    @POST("api/liveRoom/sevenLiveIncome")
    suspend fun sevenLiveIncome(@Body params: Map<String, String>): BaseResult<SevenLiveIncomeBean>

    @POST("api/liveRoom/shareRoomInfo")
    suspend fun shareRoomInfo(@Body params: Map<String, String>): BaseResult<ShareRoomDataBean>

    @POST("api/liveRoom/userAcceptJoinExclusiveRoom")
    suspend fun userAcceptJoinExclusiveRoom(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/liveRoom/userJoinRoom")
    suspend fun userJoinRoom(@Body params: Map<String, String>): BaseResult<Any>

    /** userId, position, roomName. */
    @POST("api/liveRoom/guestApplyJoinRoom")
    suspend fun guestApplyJoinRoom(@Body params: Map<String, String>): BaseResult<Any>

    /** As guestApplyJoinRoom, with roomType when there is one. */
    @POST("api/liveRoom/guestApplyJoinRoom")
    suspend fun guestApplyJoinRoomRequest(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    /**
     * The answer carries only the envelope, so the code field is the sole signal of whether the
     * seat was taken.
     */
    @POST("api/liveRoom/guestJoinRoomSucceed")
    suspend fun guestJoinRoomSucceed(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/liveRoom/leaveRoomPosition")
    suspend fun leaveRoomPosition(@Body params: Map<String, String>): BaseResult<Any>

    /**
     * Any values let this body hold non-string entries, which a String map could not carry.
     */
    @POST("api/liveRoom/joinRoomMemberList")
    suspend fun joinRoomMemberList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<JoinRoomMemberItem>>

    /**
     * livePositionData answers PKLivePositionBean, while liveRoomPositionData answers
     * LivePositionBean, so the two paths are not interchangeable.
     */
    @POST("api/liveRoom/livePositionData")
    suspend fun livePositionData(@Body params: Map<String, String>): BaseResult<PKLivePositionBean>

    @POST("api/liveRoom/liveRoomPositionData")
    suspend fun liveRoomPositionData(@Body params: Map<String, String>): BaseResult<LivePositionBean>

    @POST("api/liveRoom/liveRoomShortUserInfo")
    suspend fun liveRoomShortUserInfo(@Body params: Map<String, String>): BaseResult<ShortUserInfo>

    /**
     * This call and liveThreeRoomTopThreeAdore both answer TopThreeAdoreBean and differ only in
     * their path.
     */
    @POST("api/liveRoom/liveSevenRoomTopThreeAdore")
    suspend fun liveSevenRoomTopThreeAdore(@Body params: Map<String, String>): BaseResult<TopThreeAdoreBean>

    @POST("api/liveRoom/liveThreeRoomTopThreeAdore")
    suspend fun liveThreeRoomTopThreeAdore(@Body params: Map<String, String>): BaseResult<TopThreeAdoreBean>

    @POST("api/liveRoom/ownerAcceptJoinRoomRequest")
    suspend fun ownerAcceptJoinRoomRequest(@Body params: Map<String, String>): BaseResult<Any>

    /**
     * Answers LiveRoomMemberData rather than a bare count.
     */
    @POST("api/liveRoom/ownerFunLiveRoomMemberCount")
    suspend fun ownerFunLiveRoomMemberCount(@Body params: Map<String, String>): BaseResult<LiveRoomMemberData>

    /**
     * Sends no body, so no parameter in this call names the owner or the room.
     */
    @POST("api/liveRoom/ownerPersonalScoreData")
    suspend fun ownerPersonalScoreData(): BaseResult<OwnerScoreDataBean>

    /** roomName, position, userIds[], inviteUserType. */
    @POST("api/liveRoom/ownerSendJoinRoomInvite")
    suspend fun ownerSendJoinRoomInvite(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    /**
     * The body takes Any values like the other mixed-value calls.
     */
    @POST("api/liveRoom/adoreRankList")
    suspend fun adoreRankList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<AdmireBean>

    @POST("api/liveRoom/seatMoreAction")
    suspend fun seatMoreAction(@Body params: Map<String, String>): BaseResult<Any>

    /**
     * Answers a list of BlindBoxItem. An empty list is a valid success, so check code rather than
     * the list's size.
     */
    @POST("api/liveRoom/blindBoxList")
    suspend fun blindBoxList(@Body params: Map<String, String>): BaseResult<List<BlindBoxItem>>

    /** The one-to-one call price; the same endpoint as ApiService.setOneToOneRoomStatus. */
    @POST("api/user/setOneToOneRoomStatus")
    suspend fun setOneToOneRoomStatus(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    /**
     * joinAsChecker, userJoinRoom and guestJoinRoomSucceed each post a string map and answer Any,
     * but each hits a distinct route.
     */
    @POST("api/liveRoom/joinAsChecker")
    suspend fun joinAsChecker(@Body params: Map<String, String>): BaseResult<Any>

    /** roomName, position (the empty seat to move to). */
    @POST("api/liveRoom/liveRoomSeatChange")
    suspend fun liveRoomSeatChange(@Body params: Map<String, String>): BaseResult<Any>

    /**
     * leaveRoom and quitRoom hit different paths, though both take a string map and answer Any, so
     * swapping them changes the server route called.
     */
    @POST("api/liveRoom/leaveRoom")
    suspend fun leaveRoom(@Body params: Map<String, String>): BaseResult<Any>

    /**
     * Answers only the envelope; the caller learns the outcome from code and msg alone.
     */
    @POST("api/liveRoom/quitRoom")
    suspend fun quitRoom(@Body params: Map<String, String>): BaseResult<Any>

    /** The same endpoint as ApiService.getUserBriefData, suspending. */
    @POST("api/user/userBreifData")
    suspend fun getUserBriefData(@Body params: Map<String, String>): BaseResult<ShortUserInfo>
}
