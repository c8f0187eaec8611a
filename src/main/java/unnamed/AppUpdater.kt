/*
 * Fetches the newest version record through a Retrofit service, then downloads its APK with OkHttp
 * on a worker thread. It reports the saved file to the caller on the main thread. startDownload is
 * the only entry: it runs download() off the UI thread and turns a null result or any Exception
 * into onError. The activity is used only for its cache directories.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.google.gson.annotations.SerializedName
import com.pelviza.live.blinddate.base.result.BaseResult
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.File

/**
 * Downloads the app update the server announces (the flags key_apk_is_need_update and
 * key_apk_server_version in CacheSp say one is pending): asks the server for the latest version's
 * APK, saves it in the app's cache and hands the file to the listener on the main thread.
 */
class AppUpdater private constructor(private val activity: Activity) {

    interface OnDownloadListener {
        fun onDownloaded(apkFile: File, isForce: Boolean)

        fun onError()
    }

    /** The latest version the server offers. */
    class VersionInfo(
        @SerializedName("versionName") val versionName: String = "",
        @SerializedName("downloadUrl") val downloadUrl: String = "",
        @SerializedName("forceUpdate") val forceUpdate: String = "0"
    )

    interface VersionApi {
        @POST("api/app/latestVersion")
        fun latestVersion(@Body params: Map<String, String>): Call<BaseResult<VersionInfo>>
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts a new thread per call and posts one callback to the main looper once download returns
     * or throws an Exception.
     */
    fun startDownload(listener: OnDownloadListener) {
        Thread {
            val file = try {
                download()
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                if (file != null) listener.onDownloaded(file.first, file.second) else listener.onError()
            }
        }.start()
    }

    private fun download(): Pair<File, Boolean>? {
        val api = ServiceLocator.getInstance().create(VersionApi::class.java)
        val result = api.latestVersion(mapOf("versionName" to (AppUtils.getAppVersionName() ?: ""))).execute().body()
        val info = result?.data
        // The app's own version name is sent, or an empty string when it is unknown. A missing
        // reply, a non-zero code, no data or an empty downloadUrl all end in null, and so in
        // onError.
        if (result == null || result.code != 0 || info == null || info.downloadUrl.isEmpty()) return null
        val dir = activity.externalCacheDir ?: activity.cacheDir
        // Uses the external cache when it is available, else the internal one. The same
        // versionName always maps to the same file, which is overwritten.
        val apk = File(dir, "update_" + info.versionName + ".apk")
        OkHttpClient().newCall(Request.Builder().url(info.downloadUrl).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) return null
            apk.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
        // Only forceUpdate "1" marks the update as forced; the default "0" or any other text does
        // not.
        return Pair(apk, info.forceUpdate == "1")
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): AppUpdater = AppUpdater(activity)
    }
}
