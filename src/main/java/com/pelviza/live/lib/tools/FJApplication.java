package com.pelviza.live.lib.tools;

import android.app.Application;
import android.content.Context;

/**
 * Base Application: keeps the application context for code that has none at hand
 * ({@link #getContext()}).
 */
public class FJApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
