package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.message.EditGroupBean
import com.pelviza.live.blinddate.entity.message.GroupListBean
import com.pelviza.live.blinddate.entity.message.GroupMemberItem
import retrofit2.http.Body
import retrofit2.http.POST

interface GroupApi {
    @POST("api/group/fetchGroupList")
    suspend fun fetchGroupList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<GroupListBean>

    /** A page of a group's members; the path is the backend replacement's (none stands in the first commit). */
    @POST("api/group/groupMemberList")
    suspend fun fetchGroupMembers(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<GroupMemberItem>>

    /** The leader edits the group's name, cover and description; answers the group as stored. */
    @POST("api/group/editGroup")
    suspend fun editGroup(@Body bean: EditGroupBean): BaseResult<EditGroupBean>
}
