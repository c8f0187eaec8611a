package com.pelviza.live.blinddate.tools;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Watches the device's network through a ConnectivityManager callback for as long as its
 * lifecycle owner lives: the callback is registered when this is built and unregistered when the
 * owner is destroyed (dispatched by NetworkObserver_LifecycleAdapter).
 */
public class NetworkObserver implements LifecycleObserver {
    public final ConnectivityManager manager;
    public final ConnectivityManager.NetworkCallback callback;

    public NetworkObserver(Context context, ConnectivityManager.NetworkCallback callback) {
        this.manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.callback = callback;
        manager.registerDefaultNetworkCallback(callback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterNetworkObserver() {
        manager.unregisterNetworkCallback(callback);
    }
}
