// Replacement for ByteDance's JS bridge: lets the helper package read JsSubscriptionManager's table.
package com.bytedance.sdk.bridge.js;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.subscription.MethodSubscription;

import java.util.Collection;

public final class JsSubscriptionManagerAccess {
    public static Collection<Object> modules() {
        return JsSubscriptionManager.modules();
    }

    public static MethodSubscription find(WebView webView, String methodName) {
        return JsSubscriptionManager.find(webView, methodName);
    }
}
