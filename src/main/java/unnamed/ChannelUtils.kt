package unnamed

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

/**
 * The distribution channel the build was packaged for, from the manifest meta-data
 * UMENG_CHANNEL; "" when the manifest has none.
 */
object ChannelUtils {

    private const val CHANNEL_KEY = "UMENG_CHANNEL"

    @JvmStatic
    fun getChannel(): String {
        val app = Utils.getApp()
        return try {
            val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(CHANNEL_KEY)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}

/**
 * Another name of [ChannelUtils].
 */
typealias AppChannel = ChannelUtils
