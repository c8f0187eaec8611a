package unnamed

import android.content.Context

/**
 * The social (WeChat) SDK of the app, registered per WeChat app id. No social SDK is linked into
 * this build, so release() has nothing to let go of but records the app id it was asked to
 * release.
 */
class SocialSdkManager private constructor() {

    var releasedAppId: String? = null
        private set

    fun release(context: Context, appId: String) {
        releasedAppId = appId
        LogUtils.info("SocialSdkManager", "release $appId")
    }

    companion object {
        private val INSTANCE = SocialSdkManager()

        @JvmStatic
        fun getInstance(): SocialSdkManager = INSTANCE
    }
}
