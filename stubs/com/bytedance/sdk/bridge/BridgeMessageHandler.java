// Replacement for ByteDance's JS bridge: handler of bridge messages (only held as a field type by the app).
package com.bytedance.sdk.bridge;

public interface BridgeMessageHandler<T> {
}
