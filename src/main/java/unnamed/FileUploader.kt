package unnamed

import android.annotation.SuppressLint
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.entity.upload.UploadFileResult

/**
 * Uploads Base64-encoded images through [UploadApi] (the "image" array of the upload endpoint) and
 * hands the stored files' URLs to [uploadImages]'s success callback on the main thread. A failed
 * upload is logged and shown as a toast; success is not called then.
 */
class FileUploader private constructor() {

    @SuppressLint("CheckResult")
    fun uploadImages(images: Array<UploadFileBean.Image>, success: (UploadFileResult) -> Unit) {
        val params = mutableMapOf<String, Any>("image" to images)
        ServiceLocator.getInstance().create(UploadApi::class.java)
            .uploadImages(params)
            .compose(resultTransformer<UploadFileResult>())
            .subscribe({ result ->
                success(result)
            }, { error ->
                LogUtils.error(TAG, "上传失败", error)
                ToastUtils.show("上传失败" + error.message)
            })
    }

    companion object {
        private const val TAG = "FileUploader"

        @JvmStatic
        val instance = FileUploader()
    }
}
