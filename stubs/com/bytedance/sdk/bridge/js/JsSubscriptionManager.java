// Replacement for ByteDance's JS bridge: per WebView, the bridge methods subscribed (method name -> subscription)
// and whether the bridge is enabled for it.
package com.bytedance.sdk.bridge.js;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.BridgeMethodInfo;
import com.bytedance.sdk.bridge.BridgeModule;
import com.bytedance.sdk.bridge.registry.BridgeRegistry;
import com.bytedance.sdk.bridge.subscription.MethodSubscription;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class JsSubscriptionManager {
    public static final JsSubscriptionManager INSTANCE = new JsSubscriptionManager();
    public static final String TAG = "JsSubscriptionManager";

    private static final Map<WebView, ConcurrentHashMap<String, MethodSubscription>> subscriptions = new WeakHashMap<>();
    private static final Set<WebView> enabled = java.util.Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>());

    /** Enables or disables the bridge for the WebView; answers its subscriptions (null when it has none). */
    public static synchronized ConcurrentHashMap<String, MethodSubscription> setBridgeEnabled(WebView webView, boolean enable) {
        if (enable) {
            enabled.add(webView);
        } else {
            enabled.remove(webView);
        }
        ConcurrentHashMap<String, MethodSubscription> map = subscriptions.get(webView);
        if (map != null) {
            for (MethodSubscription s : map.values()) s.active = enable;
        }
        return map;
    }

    public static synchronized void addSubscription(WebView webView, Object module, boolean active) {
        BridgeModule bridgeModule = BridgeRegistry.getModule(module.getClass());
        if (bridgeModule == null) return;
        ConcurrentHashMap<String, MethodSubscription> map = subscriptions.get(webView);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            subscriptions.put(webView, map);
        }
        for (BridgeMethodInfo info : bridgeModule.getMethodInfos()) {
            MethodSubscription s = new MethodSubscription(module, info, null);
            s.active = active;
            map.put(info.getMethodName(), s);
        }
    }

    /** The active subscription of that method for the WebView, null when there is none. */
    public static synchronized MethodSubscription find(WebView webView, String methodName) {
        if (!enabled.contains(webView)) return null;
        Map<String, MethodSubscription> map = subscriptions.get(webView);
        MethodSubscription s = map == null ? null : map.get(methodName);
        return s != null && s.active ? s : null;
    }

    /** Drops the WebView's subscriptions when none is left. */
    public static synchronized void cleanUp(WebView webView) {
        ConcurrentHashMap<String, MethodSubscription> map = subscriptions.get(webView);
        if (map != null && map.isEmpty()) {
            subscriptions.remove(webView);
        }
    }

    /** Drops every WebView left without subscriptions. */
    public static synchronized void cleanUpStale() {
        Iterator<Map.Entry<WebView, ConcurrentHashMap<String, MethodSubscription>>> it = subscriptions.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().isEmpty()) it.remove();
        }
    }

    /** Every module subscribed on any WebView. */
    static synchronized Set<Object> modules() {
        Set<Object> result = new java.util.HashSet<>();
        for (ConcurrentHashMap<String, MethodSubscription> map : subscriptions.values()) {
            for (MethodSubscription s : map.values()) result.add(s.subscriber);
        }
        return result;
    }
}
