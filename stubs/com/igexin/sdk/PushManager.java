// Stand-in for the Getui push SDK: no push service; preInit() and initialize() only record that the app called them.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private boolean preInitialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The SDK's pre-init, allowed before the user agreed to the privacy policy: collects nothing. */
    public void preInit(Context context) {
        preInitialized = true;
    }

    public boolean isPreInitialized() {
        return preInitialized;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
