package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.message.GroupListBean
import retrofit2.http.Body
import retrofit2.http.POST

interface GroupApi {
    @POST("api/group/fetchGroupList")
    suspend fun fetchGroupList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<GroupListBean>
}
