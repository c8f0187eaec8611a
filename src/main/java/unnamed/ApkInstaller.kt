package unnamed

import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import java.io.File

/**
 * Installs a downloaded update APK through the system installer.
 */
object ApkInstaller {

    @JvmStatic
    fun install(activity: Activity, apkFile: File) {
        AppUtils.installApp(apkFile)
    }
}
