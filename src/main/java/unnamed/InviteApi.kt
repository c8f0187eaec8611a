package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.invite.InviteFriendBean
import com.pelviza.live.blinddate.entity.invite.InviteIncomeListItem
import com.pelviza.live.blinddate.entity.invite.InvitePosterBean
import com.pelviza.live.blinddate.entity.invite.MyInviteBean
import com.pelviza.live.blinddate.entity.invite.MyInviterBean
import com.pelviza.live.blinddate.entity.invite.ShareMiniInfo
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Invite calls of ViewModelInviteShare: my invite code and posters, the mini-program card, the
 * "invite to earn cash" poster, the people I invited, who invited me, and the share reports.
 */
interface InviteApi {
    @POST("api/invite/inviteInfo")
    suspend fun inviteInfo(): BaseResult<InviteFriendBean>

    @POST("api/invite/getShareMiniInfo")
    suspend fun getShareMiniInfo(): BaseResult<ShareMiniInfo>

    /** type: what was shared ("1": the invite mini program / poster). */
    @POST("api/invite/shareRecord")
    suspend fun shareRecord(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/invite/invitePoster")
    suspend fun invitePoster(): BaseResult<InvitePosterBean>

    /** page: from 1. */
    @POST("api/invite/myInviteList")
    suspend fun myInviteList(@Body params: Map<String, String>): BaseResult<MyInviteBean>

    @POST("api/invite/inviteIncomeList")
    suspend fun inviteIncomeList(): BaseResult<MutableList<InviteIncomeListItem>>

    @POST("api/invite/myInviter")
    suspend fun myInviter(): BaseResult<MyInviterBean>

    /** The daily invite tasks with their state for today. */
    @POST("api/invite/getDayTaskList")
    suspend fun getDayTaskList(@Body params: Map<String, String>): BaseResult<MutableList<com.pelviza.live.blinddate.entity.invite.DayTaskItem>>

    /** inviteId of a finished task; answers that inviteId. */
    @POST("api/invite/receiveDayTaskReward")
    suspend fun receiveDayTaskReward(@Body params: Map<String, String>): BaseResult<Int>
}
