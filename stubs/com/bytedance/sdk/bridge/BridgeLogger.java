// Replacement for ByteDance's JS bridge: its logger, writing to the Android log.
package com.bytedance.sdk.bridge;

import android.util.Log;

public final class BridgeLogger {
    public static final BridgeLogger INSTANCE = new BridgeLogger();

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
