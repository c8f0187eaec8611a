// Replacement for ByteDance's JS bridge: the module of a class = its public methods marked @JavascriptInterface
// (the vendor generates this table from its own annotation); null when the class has none.
package com.bytedance.sdk.bridge.registry;

import android.webkit.JavascriptInterface;

import com.bytedance.sdk.bridge.BridgeMethodInfo;
import com.bytedance.sdk.bridge.BridgeModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BridgeRegistry {
    private static final Map<Class<?>, BridgeModule> modules = new ConcurrentHashMap<>();

    public static BridgeModule getModule(Class<?> moduleClass) {
        BridgeModule cached = modules.get(moduleClass);
        if (cached != null) return cached;
        List<BridgeMethodInfo> infos = new ArrayList<>();
        for (Method m : moduleClass.getMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                infos.add(new BridgeMethodInfo(m));
            }
        }
        if (infos.isEmpty()) return null;
        BridgeModule module = new BridgeModule(infos);
        modules.put(moduleClass, module);
        return module;
    }
}
