// Replacement for ByteDance's JS bridge: one method a bridge module offers to JavaScript.
package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;

public final class BridgeMethodInfo {
    private final Method method;

    public BridgeMethodInfo(Method method) {
        this.method = method;
    }

    public String getMethodName() {
        return method.getName();
    }

    public Method getMethod() {
        return method;
    }
}
