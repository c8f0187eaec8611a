// Replacement for ByteDance's JS bridge: the bridge's handle on a WebView.
package com.bytedance.sdk.bridge.js.webview;

import android.webkit.WebView;

public final class BridgeWebView {
    private final WebView webView;

    public BridgeWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
