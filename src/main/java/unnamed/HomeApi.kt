/*
 * One Retrofit suspend POST sends a string map as the request body and gets the home ad wrapped in
 * BaseResult.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.HomeADBean
import retrofit2.http.Body
import retrofit2.http.POST

interface HomeApi {
    @POST("api/home/getHomeAd")
    suspend fun getHomeAd(@Body params: Map<String, String>): BaseResult<HomeADBean>
}
