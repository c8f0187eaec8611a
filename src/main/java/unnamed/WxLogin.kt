package unnamed

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * WeChat authorisation (login / binding) through the WeChat OpenSDK ([WxApi]): without WeChat the user is
 * told so and the callback gets onError; otherwise WeChat's answer comes back with the "code".
 */
class WxLogin private constructor() {

    fun login(activity: Activity, appId: String, callback: LoginCallback) {
        WxApi.send(activity, appId, SendAuth.Req().apply { scope = "snsapi_userinfo" }, callback)
    }

    companion object {
        private val INSTANCE = WxLogin()

        @JvmStatic
        fun getInstance(): WxLogin = INSTANCE
    }
}
