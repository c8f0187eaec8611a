// Stand-in for the Tencent Bugly crash-report SDK: nothing is uploaded; caught exceptions the app posts are
// printed to the log and kept (the newest 100).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CrashReport {

    public static class UserStrategy {
        private final Context context;
        private String deviceId;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public UserStrategy setDeviceID(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public String getDeviceID() {
            return deviceId;
        }
    }

    private static final LinkedList<Throwable> posted = new LinkedList<>();
    private static String appId;
    private static UserStrategy strategy;

    /**
     * Only the id and strategy are kept: the context and isDebug are ignored and no crash handler
     * is installed, unlike Bugly, whose init starts catching uncaught crashes.
     */
    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
    }

    public static void postCatchedException(Throwable throwable) {
        if (throwable == null) return;
        Log.w("CrashReport", "caught exception posted", throwable);
        synchronized (posted) {
            posted.add(throwable);
            if (posted.size() > 100) posted.removeFirst();
        }
    }

    public static List<Throwable> postedExceptions() {
        synchronized (posted) {
            return new ArrayList<>(posted);
        }
    }
}
