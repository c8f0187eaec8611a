// Replacement for ByteDance's JS bridge: the handler spec type (only held as a field type by the app).
package com.bytedance.sdk.bridge.js.spec;

public class BridgeHandlerSpec {
}
