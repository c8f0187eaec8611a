package unnamed

import android.app.Application
import com.igexin.sdk.PushManager

/**
 * Push set-up that may run before the user agreed to the privacy policy: only the push SDK's
 * pre-init, which collects nothing. The full start (PushManager.initialize) waits for the
 * agreement (CustomApplication.initSdk).
 */
object PushInitializer {

    @JvmStatic
    fun init(application: Application) {
        PushManager.getInstance().preInit(application)
    }
}
