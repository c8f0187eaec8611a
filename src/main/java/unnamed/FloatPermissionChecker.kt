package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The permission to draw a floating window over other apps.
 */
class FloatPermissionChecker private constructor() {

    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Opens the system page where the user grants the permission to this app.
     */
    fun requestPermission(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        activity.startActivity(intent)
    }

    companion object {
        private val INSTANCE by lazy { FloatPermissionChecker() }

        @JvmStatic
        fun get(): FloatPermissionChecker = INSTANCE
    }
}
