package unnamed

import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.entity.upload.UploadFileResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadApi {
    /** Base64 images under "image", to the same endpoint as ApiService.uploadFile; sent on subscription. */
    @POST("api/storage/upload")
    fun uploadImages(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResult<UploadFileResult>>
}
