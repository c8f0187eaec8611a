package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.GenerateNicknameBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sign-in and sign-up calls; all POST with a JSON map, results in BaseResult like ApiService.
 */
interface LoginApi {
    /** Signs in again with a saved userToken. */
    @POST("api/login/loginByToken")
    suspend fun loginByToken(@Body params: Map<String, String>): BaseResult<UserInfoBean>

    /** loginType CAPTCHA (phone, captcha), PHONENUMBER (verifyString) or WEICHAT (wechatCode). */
    @POST("api/login/login")
    suspend fun login(@Body params: Map<String, String>): BaseResult<UserInfoBean>

    @POST("api/login/sendCaptcha")
    suspend fun sendCaptcha(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/login/bindPhone")
    suspend fun bindPhone(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/login/checkInviteCode")
    suspend fun checkInviteCode(@Body params: Map<String, String>): BaseResult<Any>

    @POST("api/login/generateNickname")
    suspend fun generateNickname(@Body params: Map<String, String>): BaseResult<GenerateNicknameBean>

    @POST("api/login/recoverAccount")
    suspend fun recoverAccount(@Body params: Map<String, String>): BaseResult<Any>
}
