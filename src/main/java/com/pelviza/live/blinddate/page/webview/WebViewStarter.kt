package com.pelviza.live.blinddate.page.webview

import android.content.Context
import android.content.Intent
import com.pelviza.live.blinddate.entity.WebConfig

/**
 * Opens the in-app web page the way WebViewActivity.startWithUrl does (a WebConfig with the title
 * and URL under "web_config"), naming WebViewActivity by class name until it is in the build.
 */
object WebViewStarter {

    private const val WEB_VIEW_ACTIVITY = "com.pelviza.live.blinddate.page.webview.WebViewActivity"

    @JvmStatic
    fun startWithUrl(context: Context?, url: String, title: String) {
        val webConfig = WebConfig(title, url, true, false, "")
        if (context == null) return
        val intent = Intent().setClassName(context, WEB_VIEW_ACTIVITY)
        intent.putExtra("web_config", webConfig)
        context.startActivity(intent)
    }
}
