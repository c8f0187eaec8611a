package unnamed

import android.app.Activity

/**
 * WeChat app pay and the mini-program launch (a recharge paid inside the mini program). The WeChat
 * OpenSDK and app can't be had here, so WeChat always counts as not installed, as for [WxLogin]
 * and [WxShareManager]: nothing is paid, the user is told so and a payment's callback gets onError.
 */
class WxPayHelper private constructor() {

    /** Pays the prepaid order the server made (the fields of a WeChat PayReq). */
    fun pay(
        activity: Activity,
        appId: String,
        partnerId: String,
        prepayId: String,
        packageValue: String,
        nonceStr: String,
        timeStamp: String,
        sign: String,
        callback: WxCallback
    ) {
        ToastUtils.show(NOT_INSTALLED)
        callback.onError()
    }

    /** Opens page path of the mini program miniProgramId in the version miniProgramType. */
    fun launchMiniProgram(activity: Activity, appId: String, miniProgramId: String, path: String, miniProgramType: Int) {
        ToastUtils.show(NOT_INSTALLED)
    }

    companion object {
        private const val NOT_INSTALLED = "您还未安装微信客户端"

        private val INSTANCE = WxPayHelper()

        @JvmStatic
        fun getInstance(): WxPayHelper = INSTANCE
    }
}
