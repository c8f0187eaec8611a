package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.message.AnswerContentItem
import com.pelviza.live.blinddate.entity.message.FriendListItem
import com.pelviza.live.blinddate.entity.message.GroupDetailBean
import com.pelviza.live.blinddate.entity.message.ServiceAnswerTypeItem
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Quick-reply phrases and group calls made from chats and rooms. groupDetail and joinGroup post
 * to the same paths as ApiService's Rx forms.
 */
interface MessageApi {
    @POST("api/message/serviceAnswerTypes")
    suspend fun serviceAnswerTypes(): BaseResult<List<ServiceAnswerTypeItem>>

    @POST("api/message/serviceAnswerList")
    suspend fun serviceAnswerList(@Body params: Map<String, String>): BaseResult<List<AnswerContentItem>>

    @POST("api/group/groupDetail")
    suspend fun groupDetail(@Body params: Map<String, String>): BaseResult<GroupDetailBean>

    @POST("api/group/joinGroup")
    suspend fun joinGroup(@Body params: Map<String, String>): BaseResult<Any>

    /** A page of the users who visited my home page, latest first; the path is the backend replacement's. */
    @POST("api/message/visitList")
    suspend fun visitList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<FriendListItem>>

    /** A page of my friends; the path is the backend replacement's. */
    @POST("api/friend/friendList")
    suspend fun friendList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<FriendListItem>>
}
