// Replacement for ByteDance's JS bridge: handles the bridge's URLs, bytedance://<method>?params=<json>, by calling
// the WebView's subscribed method of that name (with the params as a JSONObject when it takes one).
package com.bytedance.sdk.bridge.js.helper;

import android.net.Uri;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsSubscriptionManagerAccess;
import com.bytedance.sdk.bridge.js.webview.BridgeWebView;
import com.bytedance.sdk.bridge.subscription.MethodSubscription;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public final class JsBridgeHelper {
    public static final JsBridgeHelper INSTANCE = new JsBridgeHelper();
    private static final String SCHEME = "bytedance";
    private static final Map<WebView, BridgeWebView> webViews = new WeakHashMap<>();

    public static synchronized BridgeWebView getWebView(WebView webView) {
        BridgeWebView bridge = webViews.get(webView);
        if (bridge == null) {
            bridge = new BridgeWebView(webView);
            webViews.put(webView, bridge);
        }
        return bridge;
    }

    /** Lets the page's JavaScript run (the bridge talks through URLs the WebView client passes on). */
    public static void setUp(BridgeWebView webView) {
        webView.getWebView().getSettings().setJavaScriptEnabled(true);
    }

    public static Collection<Object> getRegisteredModules() {
        return JsSubscriptionManagerAccess.modules();
    }

    public static boolean canHandleUrl(String url) {
        return url != null && url.startsWith(SCHEME + "://");
    }

    /** Calls the subscribed method the URL names; false when the URL is not the bridge's or nothing is subscribed. */
    public static boolean handleUrl(BridgeWebView webView, String url) {
        if (!canHandleUrl(url)) return false;
        Uri uri = Uri.parse(url);
        String methodName = uri.getHost();
        MethodSubscription subscription = JsSubscriptionManagerAccess.find(webView.getWebView(), methodName);
        if (subscription == null) return false;
        Method method = subscription.methodInfo.getMethod();
        try {
            if (method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == JSONObject.class) {
                String params = uri.getQueryParameter("params");
                method.invoke(subscription.subscriber, params == null ? new JSONObject() : new JSONObject(params));
            } else if (method.getParameterTypes().length == 0) {
                method.invoke(subscription.subscriber);
            } else {
                return false;
            }
            return true;
        } catch (ReflectiveOperationException | JSONException e) {
            return false;
        }
    }
}
