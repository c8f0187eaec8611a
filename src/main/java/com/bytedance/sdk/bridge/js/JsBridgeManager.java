/*
 * Static entry point that connects a WebView to the JavaScript bridge. setUpWebView wraps the
 * WebView through JsBridgeHelper and prepares it. registerModule turns the bridge on for that
 * WebView and subscribes a module's methods to it through JsSubscriptionManager, and
 * unregisterModule undoes this. handleUrl and interceptUrl make sure BridgeInitializer has run
 * before passing a URL to JsBridgeHelper. The spec and message-handler fields are shared static
 * state that this class only reads.
 */
package com.bytedance.sdk.bridge.js;

import android.util.Log;
import android.webkit.WebView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.bridge.BridgeInitializer;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.BridgeMessageHandler;
import com.bytedance.sdk.bridge.BridgeMethodInfo;
import com.bytedance.sdk.bridge.BridgeModule;
import com.bytedance.sdk.bridge.js.helper.JsBridgeHelper;
import com.bytedance.sdk.bridge.js.spec.BridgeHandlerSpec;
import com.bytedance.sdk.bridge.js.spec.DefaultSpec;
import com.bytedance.sdk.bridge.js.webview.BridgeWebView;
import com.bytedance.sdk.bridge.registry.BridgeRegistry;
import com.bytedance.sdk.bridge.report.BridgeReporter;
import com.bytedance.sdk.bridge.service.BridgeService;
import com.bytedance.sdk.bridge.subscription.MethodSubscription;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridgeManager {
    /**
     * Resolved once, when the class is initialised, through ServiceManager.
     */
    public static final BridgeService service = ServiceManager.getService(BridgeService.class);
    /**
     * None of these three statics is assigned in this class, so their getters return null until
     * other code sets them.
     */
    public static BridgeHandlerSpec bridgeHandlerSpec;
    public static BridgeMessageHandler<String> messageHandler;
    public static DefaultSpec defaultSpec;
    public static final JsBridgeManager INSTANCE = new JsBridgeManager();

    public static BridgeMessageHandler<String> getMessageHandler() {
        return messageHandler;
    }

    /**
     * Any exception during setup is caught and only printed, so the caller cannot tell whether
     * setup failed.
     */
    public static void setUpWebView(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        try {
            JsBridgeHelper jsBridgeHelper = JsBridgeHelper.INSTANCE;
            JsBridgeHelper helperInstance = JsBridgeHelper.INSTANCE;
            JsBridgeHelper.setUp(JsBridgeHelper.getWebView(webView));
        } catch (Exception e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        }
    }

    public static void registerModule(Object bridgeModule, WebView webView) {
        Intrinsics.checkNotNullParameter(bridgeModule, "bridgeModule");
        Intrinsics.checkNotNullParameter(webView, "webView");
        JsSubscriptionManager subscriptionManager = JsSubscriptionManager.INSTANCE;
        Intrinsics.checkNotNullParameter(bridgeModule, "bridgeModule");
        Intrinsics.checkNotNullParameter(webView, "webView");
        // The bridge is switched on for the WebView before the module's methods are added as
        // subscriptions on it.
        JsSubscriptionManager.setBridgeEnabled(webView, true);
        JsSubscriptionManager.addSubscription(webView, bridgeModule, true);
        JsBridgeHelper jsBridgeHelper = JsBridgeHelper.INSTANCE;
        JsBridgeHelper.getRegisteredModules().size();
    }

    /**
     * Same as handleUrl, including its failure result of false.
     */
    public static boolean interceptUrl(WebView view, String url) {
        return handleUrl(view, url);
    }

    /**
     * Unlike handleUrl, this checks only the URL: it needs no WebView and does not call
     * BridgeInitializer.ensureInitialized.
     */
    public static boolean canHandleUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        JsBridgeHelper jsBridgeHelper = JsBridgeHelper.INSTANCE;
        return JsBridgeHelper.canHandleUrl(url);
    }

    public static BridgeHandlerSpec getBridgeHandlerSpec() {
        return bridgeHandlerSpec;
    }

    public static void unregisterModule(Object bridgeModule, WebView webView) {
        try {
            Intrinsics.checkNotNullParameter(bridgeModule, "bridgeModule");
            Intrinsics.checkNotNullParameter(webView, "webView");
            JsSubscriptionManager subscriptionManager = JsSubscriptionManager.INSTANCE;
            Intrinsics.checkNotNullParameter(bridgeModule, "module");
            Intrinsics.checkNotNullParameter(webView, "webView");
            BridgeLogger bridgeLogger = BridgeLogger.INSTANCE;
            BridgeLogger.log(JsSubscriptionManager.TAG, " unregister " + bridgeModule.getClass().getSimpleName());
            // Switching the bridge off returns this WebView's subscription map, keyed by method
            // name; if it is null, the method returns here and neither cleanUp nor cleanUpStale
            // runs.
            ConcurrentHashMap<String, MethodSubscription> subscriptions = JsSubscriptionManager.setBridgeEnabled(webView, false);
            if (subscriptions == null) {
                return;
            }
            // The module is found by the subscriber's runtime class; if none is registered, no
            // entries are removed, but the cleanup below still runs.
            BridgeModule module = BridgeRegistry.getModule(bridgeModule.getClass());
            if (module != null) {
                try {
                    for (BridgeMethodInfo methodInfo : module.getMethodInfos()) {
                        Intrinsics.checkNotNullExpressionValue(methodInfo, "methodInfo");
                        String methodName = methodInfo.getMethodName();
                        // Removal is by method name alone, so any subscription with the same name
                        // on this WebView is removed as well, whichever module added it.
                        subscriptions.remove(methodName);
                        BridgeLogger logger = BridgeLogger.INSTANCE;
                        BridgeLogger.log(JsSubscriptionManager.TAG, "unregister  " + webView + " -- " + methodName);
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    e.printStackTrace();
                    object.put("error_msg", e.getMessage());
                    new JSONObject();
                    BridgeReporter bridgeReporter = BridgeReporter.INSTANCE;
                    BridgeReporter.reportStatus(2, "exception", object);
                }
            }
            // The cleanup for this WebView runs first, then cleanUpStale, and both run after the
            // entries are removed.
            JsSubscriptionManager.cleanUp(webView);
            JsSubscriptionManager.cleanUpStale();
        } catch (Throwable t) {
            // Any Throwable, including a checked JSONException from put, leaves this method
            // unchanged and undeclared.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Wraps the WebView, makes sure bridge initialisation has run, then lets JsBridgeHelper decide
     * whether the URL is a bridge call; any exception gives false, the same result as a URL that
     * is not handled.
     */
    public static boolean handleUrl(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            JsBridgeHelper jsBridgeHelper = JsBridgeHelper.INSTANCE;
            BridgeWebView bridgeWebView = JsBridgeHelper.getWebView(webView);
            Intrinsics.checkNotNullParameter(bridgeWebView, "webView");
            Intrinsics.checkNotNullParameter(url, "url");
            BridgeInitializer bridgeInitializer = BridgeInitializer.INSTANCE;
            BridgeInitializer.ensureInitialized();
            return JsBridgeHelper.handleUrl(bridgeWebView, url);
        } catch (Exception e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
            return false;
        }
    }

    public static DefaultSpec getDefaultSpec() {
        return defaultSpec;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write "throw" so the compiler accepts
        // that the method ends there.
        throw (T) thrown;
    }
}
