// Replacement for ByteDance's JS bridge: the methods a module class offers to JavaScript.
package com.bytedance.sdk.bridge;

import java.util.List;

public final class BridgeModule {
    private final List<BridgeMethodInfo> methodInfos;

    public BridgeModule(List<BridgeMethodInfo> methodInfos) {
        this.methodInfos = methodInfos;
    }

    public List<BridgeMethodInfo> getMethodInfos() {
        return methodInfos;
    }
}
