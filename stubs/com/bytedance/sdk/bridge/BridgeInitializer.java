// Replacement for ByteDance's JS bridge: one-time initialisation of the bridge.
package com.bytedance.sdk.bridge;

public final class BridgeInitializer {
    public static final BridgeInitializer INSTANCE = new BridgeInitializer();
    private static volatile boolean initialized;

    public static void ensureInitialized() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
