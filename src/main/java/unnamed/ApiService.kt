/*
 * Declares the Retrofit HTTP API for the app backend. Every call is a POST to a relative path,
 * which Retrofit resolves against the base URL of whatever instance creates this interface. Most
 * methods are suspend functions that return a BaseResult payload directly to coroutine callers. A
 * few return RxJava Observables instead, so that callers can compose them with schedulers.
 * Parameters travel as a @Body built from a map or a request object, so the converter registered
 * on the Retrofit instance decides how they are serialized. A handful of methods send no body at
 * all.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.CommonSwitchBean
import com.pelviza.live.blinddate.entity.EditUserInfoRequest
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.entity.UserExtendDataBean
import com.pelviza.live.blinddate.entity.UserRelationBean
import com.pelviza.live.blinddate.entity.dynamic.DynamicCommentItem
import com.pelviza.live.blinddate.entity.dynamic.DynamicInteractiveItem
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.pelviza.live.blinddate.entity.dynamic.InteractionMessageCountItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.UserAuctionRelationBean
import com.pelviza.live.blinddate.entity.lover.GuardItem
import com.pelviza.live.blinddate.entity.lover.LoverStatus
import com.pelviza.live.blinddate.entity.main.ExceptionLogConfigBean
import com.pelviza.live.blinddate.entity.message.GroupDetailBean
import com.pelviza.live.blinddate.entity.mine.AppConfigBean
import com.pelviza.live.blinddate.entity.mine.DecorateListBean
import com.pelviza.live.blinddate.entity.mine.GiftWallBean
import com.pelviza.live.blinddate.entity.mine.MineData
import com.pelviza.live.blinddate.entity.mine.UserBasicData
import com.pelviza.live.blinddate.entity.mine.UserHomePageData
import com.pelviza.live.blinddate.entity.other.BlackListItem
import com.pelviza.live.blinddate.entity.other.ReportCateItem
import com.pelviza.live.blinddate.entity.upload.UploadFileResult
import com.pelviza.live.blinddate.entity.verify.AuthCenterBean
import com.pelviza.live.blinddate.entity.verify.RPVerifyTokenBean
import com.pelviza.live.blinddate.entity.verify.VerifyRPResultBean
import com.pelviza.live.blinddate.entity.verify.WxBindResultBean
import com.pelviza.live.blinddate.entity.wallet.UserIDCardData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("api/user/myPage")
    suspend fun getMyPage():BaseResult<MineData>

    /**
     * Uses the same path as getRoseBalanceAsync and differs only in the calling style, since this
     * one suspends.
     */
    @POST("api/gift/myBalance")
    suspend fun getRoseBalance(@Body params: Map<String, String>):BaseResult<RoseBalance>

    /**
     * Rx form of getRoseBalance: the Retrofit Observable is cold, so no request is sent until
     * something subscribes.
     */
    @POST("api/gift/myBalance")
    fun getRoseBalanceAsync(@Body params: Map<String, String>):Observable<BaseResult<RoseBalance>>

    /**
     * Sends no body; the configuration comes back wrapped in BaseResult<AppConfigBean>.
     */
    @POST("api/app/getAppConfigData")
    suspend fun getAppConfigData():BaseResult<AppConfigBean>

    /**
     * 设备定位
     */
    @POST("api/user/geoLocation")
    fun getGeoLocation(@Body params: Map<String, String>): Observable<BaseResult<Any>>

    /**
     * 修改用户资料(更新用户资料)
     */
    @POST("api/user/updateUserProfile")
    fun updateUserProfile(@Body params: EditUserInfoRequest): Observable<BaseResult<Any>>

    /**
     * 圈子
     */
    @POST("api/personalTimeline/myTimelineList")
    suspend fun getMyTimelineList(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<List<DynamicItem>>

    /**
     * Shares the DynamicItem list payload with getMyTimelineList but targets the general timeline
     * path; the caller's map chooses paging and filters.
     */
    @POST("api/personalTimeline/timelineList")
    suspend fun getTimelineList(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<List<DynamicItem>>



    @POST("api/personalTimeline/addTimeline")
    suspend fun addTimeline(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<Any>

    @POST("api/personalTimeline/delComment")
    suspend fun delComment(@Body params: Map<String, Int>):BaseResult<Any>

    @POST("api/personalTimeline/delTimeline")
    suspend fun delTimeline(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<Any>

    @POST("api/personalTimeline/checkTimeline")
    suspend fun checkTimeline(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<Any>

    /**
     * Returns a single count object rather than a list, which fits polling for unread interaction
     * badges.
     */
    @POST("api/personalTimeline/newInteractionMessageCount")
    suspend fun getNewInteractionMessageCount(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<InteractionMessageCountItem>

    @POST("api/personalTimeline/interactionMessage")
    suspend fun getInteractionMessage(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<List<DynamicInteractiveItem>>

    /**
     * Same item type as the list endpoints, but it returns one DynamicItem for a single timeline
     * entry.
     */
    @POST("api/personalTimeline/timelineDetail")
    suspend fun getTimelineDetail(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<DynamicItem>


    /**
     * Unlike its neighbours, this returns an Observable, so the request only goes out once it is
     * subscribed.
     */
    @POST("api/personalTimeline/praise")
    fun praise(@Body params: Map<String, @JvmSuppressWildcards Any>):Observable<BaseResult<Any>>

    /**
     * Returns the created DynamicCommentItem, so the caller can insert the new comment without
     * reloading the list.
     */
    @POST("api/personalTimeline/addComment")
    suspend fun addComment(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<DynamicCommentItem>


    /**
     * Sends the upload as ordinary body map values, not multipart, so the contents must be
     * representable by the configured converter.
     */
    @POST("api/storage/upload")
    suspend fun uploadFile(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<UploadFileResult>

    @POST("api/user/getUserProfile")
    suspend fun getUserProfile(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<UserBasicData>


    /**
     * String-only map, so each parameter, numbers included, must be passed as text.
     */
    @POST("api/user/personalHomePage")
    suspend fun getPersonalHomePage(@Body params: Map<String, String>):BaseResult<UserHomePageData>

    /**
     * 取消注册
     */
    @POST("api/register/cancel")
    suspend fun cancelRegister(@Body params: Map<String, String>):BaseResult<Any>

    /**
     * The search result reuses RoomListDataBean rather than a dedicated user-list type.
     */
    @POST("api/user/search")
    suspend fun searchUser(@Body params: Map<String, String>):BaseResult<RoomListDataBean>

    /**
     * The gift lists come back as one GiftWallBean.
     */
    @POST("api/user/sendAndReceiveGiftList")
    suspend fun getSendAndReceiveGiftList(@Body params: Map<String, String>):BaseResult<GiftWallBean>


    /**
     * 查询绑定微信结果
     */
    @POST("api/user/wechatAuth")
    suspend fun wechatAuth(@Body params: Map<String, String>):BaseResult<WxBindResultBean>


    /**
     * 身份证认证
     */
    @POST("api/certification/idCardAuth")
    suspend fun idCardAuth(@Body params: Map<String, String>):BaseResult<Any>?

    /**
     * 查询用户身份证认证结果
     */
    @POST("api/certification/getUserIdCardData")
    suspend fun getUserIdCardData(@Body params: Map<String, String>):BaseResult<UserIDCardData>

    /**
     * 火山rp验证
     */
    @POST("api/certification/volcRpVerifyToken")
    suspend fun getVolcRpVerifyToken(@Body params: Map<String, String>):BaseResult<RPVerifyTokenBean>

    /**
     * 查询认证结果
     */
    @POST("api/certification/verifyResult")
    suspend fun getVerifyResult(@Body params: Map<String, String>):BaseResult<VerifyRPResultBean>

    /**
     * Sibling of getVolcRpVerifyToken: a different path that returns the same RPVerifyTokenBean
     * type.
     */
    @POST("api/certification/rpVerifyToken")
    suspend fun getRpVerifyToken(@Body params: Map<String, String>):BaseResult<RPVerifyTokenBean>


    /**
     * 个人认证中心
     */
    @POST("api/user/authCenter")
    suspend fun getAuthCenter(@Body params: Map<String, String>):BaseResult<AuthCenterBean>


    /**
     * 我的装扮列表
     */
    @POST("api/decorate/decorateList")
    suspend fun getDecorateList(@Body params: Map<String, String>):BaseResult<DecorateListBean>

    /**
     * Takes an Any-valued map, so numeric fields can be sent unconverted, whereas
     * setDecorateUseStatus accepts strings only.
     */
    @POST("api/decorate/buyDecorate")
    suspend fun buyDecorate(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<Any>

    @POST("api/decorate/setDecorateUseStatus")
    suspend fun setDecorateUseStatus(@Body params: Map<String, String>):BaseResult<Any>


    /**
     * The relation list comes back as one UserAuctionRelationBean rather than a bare list.
     */
    @POST("api/user/getUserAuctionRelationList")
    suspend fun getUserAuctionRelationList(@Body params: Map<String, String>):BaseResult<UserAuctionRelationBean>

    /**
     * 恋人关系绑定
     */
    @POST("api/friend/bindLove")
    suspend fun bindLove(@Body params: Map<String, String>):BaseResult<Any>

    /**
     * Counterpart to bindLove; only success or failure matters, so the payload is Any.
     */
    @POST("api/friend/relieveLove")
    suspend fun relieveLove(@Body params: Map<String, String>):BaseResult<Any>


    /**
     * 恋人状态查询
     */
    @POST("api/friend/lover")
    suspend fun getLover(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<LoverStatus>

    /**
     * 普通好友关系查询
     */
    @POST("api/friend/userRelation")
    suspend fun getUserRelation(@Body params: Map<String, String>):BaseResult<UserRelationBean>

    /**
     * 添加好友
     */
    @POST("api/friend/makeFriend")
    suspend fun makeFriend(@Body params: Map<String, String>):BaseResult<Any>

    /**
     * 解除好友
     */
    @POST("api/friend/relieveFriend")
    suspend fun relieveFriend(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<Any>

    /**
     * 拉黑好友
     */
    @POST("api/friend/blackFriend")
    suspend fun addBlackFriend(@Body params: Map<String, String>):BaseResult<Any>

    /**
     * 解除黑名单
     */
    @POST("api/friend/relieveBlackFriend")
    suspend fun relieveBlackFriend(@Body params: Map<String, String>):BaseResult<Any>


    /**
     * Returns a list, and the Any-valued map allows numeric paging fields.
     */
    @POST("api/friend/blackUserList")
    suspend fun getBlackUserList(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<List<BlackListItem>>

    /**
     * Takes a String map like the other setters below; the payload is Any because only the
     * BaseResult status is useful.
     */
    @POST("api/user/setUserSwitchStatus")
    suspend fun setUserSwitchStatus(@Body params: Map<String, String>):BaseResult<Any>

    /**
     * Sends no body; the switch states come back as one CommonSwitchBean.
     */
    @POST("api/user/mySettingData")
    suspend fun getMySettingData():BaseResult<CommonSwitchBean>

    @POST("api/user/setPrivateChatPermission")
    suspend fun setPrivateChatPermission(@Body params: Map<String, String>):BaseResult<Any>

    @POST("api/user/setLevelHiddenStatus")
    suspend fun setLevelHiddenStatus(@Body params: Map<String, String>):BaseResult<Any>

    @POST("api/user/setLiveCallDisturb")
    suspend fun setLiveCallDisturb(@Body params: Map<String, String>):BaseResult<Any>

    /**
     * The element type is declared as a nullable BaseResult inside the Observable, unlike the
     * other Rx methods.
     */
    @POST("api/group/joinGroup")
    fun joinGroup(@Body params: Map<String, @JvmSuppressWildcards Any>):Observable<BaseResult<Any>?>


    @POST("api/user/setOnlineBroadcastStatus")
    suspend fun setOnlineBroadcastStatus(@Body params: Map<String, String>):BaseResult<Any>

    /**
     * Rx form, so group details can be fetched and combined on Rx schedulers.
     */
    @POST("api/group/groupDetail")
    fun getGroupDetail(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResult<GroupDetailBean>>

    /**
     * Also Rx; it returns a short user profile as ShortUserInfo.
     */
    @POST("api/user/userBreifData")
    fun getUserBriefData(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResult<ShortUserInfo>>

    /**
     * Suspending counterpart to joinGroup, which is Rx.
     */
    @POST("api/group/quitGroup")
    suspend fun quitGroup(@Body params: Map<String, @JvmSuppressWildcards Any>):BaseResult<Any>


    @POST("api/user/getUserExtendData")
    suspend fun getUserExtendData(@Body params: Map<String, String>):BaseResult<UserExtendDataBean>


    @POST("api/user/setOneToOneRoomStatus")
    suspend fun setOneToOneRoomStatus(@Body data: Map<String, String>):BaseResult<Any>

    /**
     * Returns the guard list; the Any map allows numeric paging values.
     */
    @POST("api/user/getUserGuardList")
    suspend fun getUserGuardList(@Body data: Map<String, @JvmSuppressWildcards Any>):BaseResult<List<GuardItem>>

    @POST("api/user/hiddenUserGuard")
    suspend fun hideUserGuard(@Body data: Map<String, String>):BaseResult<Any>

    /**
     * Report categories come back as a list, to be chosen from before doReport.
     */
    @POST("api/contentSecurity/getReportCateList")
    suspend fun getReportCateList(@Body data: Map<String, String>):BaseResult<List<ReportCateItem>>

    /**
     * Submits a report built from an Any-valued map, so fields such as ids or lists can be passed
     * as they are.
     */
    @POST("api/contentSecurity/doReport")
    suspend fun doReport(@Body data: Map<String, @JvmSuppressWildcards Any>):BaseResult<Any>

    /**
     * Sends no body; the exception log settings come back as ExceptionLogConfigBean.
     */
    @POST("api/app/exceptionLogConfig")
    suspend fun getExceptionLogConfig():BaseResult<ExceptionLogConfigBean>

    /**
     * Uploads exception details as an Any-valued map; only the BaseResult status is returned.
     */
    @POST("api/app/uploadExceptionMessage")
    suspend fun uploadExceptionMessage(@Body data: Map<String, @JvmSuppressWildcards Any>):BaseResult<Any>

}
