package unnamed

import android.app.NotificationManager
import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The app's push notifications. clear() takes down every notification the app shows, e.g. those of
 * an account that just logged out.
 */
class PushHelper private constructor() {

    fun clear() {
        val manager = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.cancelAll()
    }

    companion object {
        private val INSTANCE = PushHelper()

        @JvmStatic
        fun getInstance(): PushHelper = INSTANCE
    }
}
