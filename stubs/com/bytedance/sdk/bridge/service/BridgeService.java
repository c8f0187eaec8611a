// Replacement for ByteDance's JS-bridge service interface (looked up through ServiceManager).
package com.bytedance.sdk.bridge.service;

public interface BridgeService {
}
