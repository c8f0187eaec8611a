package unnamed

import android.app.Activity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * WeChat app pay and the mini-program launch (a recharge paid inside the mini program) through the WeChat
 * OpenSDK ([WxApi]), as [WxLogin] and [WxShareManager]: without WeChat nothing is paid, the user is told
 * so and a payment's callback gets onError; otherwise WeChat's pay result comes back to the callback.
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
        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        WxApi.send(activity, appId, req, callback)
    }

    /** Opens page path of the mini program miniProgramId in the version miniProgramType. */
    fun launchMiniProgram(activity: Activity, appId: String, miniProgramId: String, path: String, miniProgramType: Int) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniProgramId
        req.path = path
        req.miniprogramType = miniProgramType
        WxApi.send(activity, appId, req, null)
    }

    companion object {
        private val INSTANCE = WxPayHelper()

        @JvmStatic
        fun getInstance(): WxPayHelper = INSTANCE
    }
}
