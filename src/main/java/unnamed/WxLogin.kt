package unnamed

import android.app.Activity

/**
 * WeChat authorisation (login / binding). The WeChat OpenSDK and app can't be had here, so WeChat
 * always counts as not installed: the user is told so and the callback gets onError.
 */
class WxLogin private constructor() {

    fun login(activity: Activity, appId: String, callback: LoginCallback) {
        ToastUtils.show("您还未安装微信客户端")
        callback.onError()
    }

    companion object {
        private val INSTANCE = WxLogin()

        @JvmStatic
        fun getInstance(): WxLogin = INSTANCE
    }
}
