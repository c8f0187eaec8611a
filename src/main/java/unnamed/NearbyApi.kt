/*
 * Loads one page of nearby people with a suspending Retrofit POST, so callers must run it in a
 * coroutine.
 */
package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.near.NearbyPersonBean
import retrofit2.http.Body
import retrofit2.http.POST

interface NearbyApi {
    /** page, age, city. */
    @POST("api/nearby/getNearbyPersonList")
    suspend fun getNearbyPersonList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<NearbyPersonBean>>
}
