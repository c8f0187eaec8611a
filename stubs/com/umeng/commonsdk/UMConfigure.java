// Stand-in for the Umeng common SDK: keeps the app key and channel it is set up with; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean initialized;
    private static boolean logEnabled;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        // A process start calls preInit before any init: the SDK starts afresh, not yet initialised.
        initialized = false;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isInit() {
        return initialized;
    }
}
