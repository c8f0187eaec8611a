package com.mengda.meihao.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import unnamed.WxApi

/**
 * WeChat opens this screen (the OpenSDK's entry under the app's package) with its answer to a login, a
 * binding, a share or a mini-program launch: the answer goes to the listener that asked, and the screen closes.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxApi.api?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) = WxApi.onResp(resp)
}
