package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils

/**
 * The app's open activities, as blankj's ActivityUtils tracks them.
 */
class AppManager private constructor() {

    /**
     * The foreground activity, null when none is open.
     */
    fun getTopActivity(): Activity? = ActivityUtils.getTopActivity()

    /**
     * The foreground activity when it is one of the app's pages (a BaseActivity), else null.
     */
    fun getCurrentActivity(): com.pelviza.live.blinddate.base.activity.BaseActivity? =
        getTopActivity() as? com.pelviza.live.blinddate.base.activity.BaseActivity

    /**
     * Finishes every open activity except the top one.
     */
    fun finishOtherActivities() {
        val top = ActivityUtils.getTopActivity() ?: return
        ActivityUtils.getActivityList()
            .filter { it !== top && !it.isFinishing }
            .forEach { it.finish() }
    }

    /**
     * Finishes all activities and ends the process.
     */
    fun exitApp() {
        AppUtils.exitApp()
    }

    companion object {
        private val INSTANCE by lazy { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = INSTANCE
    }
}

/**
 * Another name of [AppManager].
 */
typealias ActivityStack = AppManager

/**
 * Another name of [AppManager] (ActivityChecker's).
 */
typealias AppActivityManager = AppManager
