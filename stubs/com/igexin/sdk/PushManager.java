// Stand-in for the Getui push SDK: preInit() only records the call; initialize() starts the SDK's push service
// (PushService, which has no push server to hear from).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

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
        this.context.startService(new Intent(this.context, PushService.class));
    }

    public boolean isInitialized() {
        return context != null;
    }
}
