package unnamed

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The WeChat OpenSDK link of [WxLogin], [WxShareManager] and [WxPayHelper]: a request goes to WeChat when the
 * SDK finds it installed (otherwise the user is told so and the listener gets onError), and WeChat's reply,
 * read by com.mengda.meihao.wxapi's entry activities, goes to the listener of the last request.
 */
object WxApi {

    /** The API the last request went out through; the entry activities read WeChat's replies with it. */
    var api: IWXAPI? = null
        private set

    private var pending: WxShareListener? = null

    /** The API for appId when WeChat is installed, else null after telling the user and listener. */
    fun connect(context: Context, appId: String, listener: WxShareListener?): IWXAPI? {
        val api = WXAPIFactory.createWXAPI(context.applicationContext, appId)
        if (!api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端")
            listener?.onError()
            return null
        }
        api.registerApp(appId)
        return api
    }

    fun send(api: IWXAPI, req: BaseReq, listener: WxShareListener?) {
        this.api = api
        pending = listener
        if (!api.sendReq(req)) {
            pending = null
            listener?.onError()
        }
    }

    fun send(context: Context, appId: String, req: BaseReq, listener: WxShareListener?) {
        connect(context, appId, listener)?.let { send(it, req, listener) }
    }

    /** WeChat's reply to the last request; an authorisation's code goes to onSuccess as "code". */
    fun onResp(resp: BaseResp) {
        val listener = pending ?: return
        pending = null
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> listener.onSuccess(if (resp is SendAuth.Resp) mapOf("code" to resp.code) else emptyMap())
            BaseResp.ErrCode.ERR_USER_CANCEL -> listener.onCancel()
            else -> listener.onError()
        }
    }
}
