/*
 * Lifecycle adapter that passes the owner's ON_DESTROY event to the observer's
 * unregisterNetworkObserver and ignores every other event.
 */
package com.pelviza.live.blinddate.tools;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NetworkObserver_LifecycleAdapter implements GeneratedAdapter {
    public final NetworkObserver mReceiver;

    public NetworkObserver_LifecycleAdapter(NetworkObserver networkObserver) {
        this.mReceiver = networkObserver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only the per-event pass acts; the ON_ANY pass returns at once because no method here
        // listens to it.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is present, it approves the call only once per dispatch, so the
            // observer is not unregistered twice.
            if (!hasLogger || logger.approveCall("unregisterNetworkObserver", 1)) {
                this.mReceiver.unregisterNetworkObserver();
            }
        }
    }
}
