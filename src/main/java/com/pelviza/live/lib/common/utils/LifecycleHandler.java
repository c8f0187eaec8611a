package com.pelviza.live.lib.common.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A Handler whose pending messages and callbacks are dropped when its owner is destroyed.
 */
public class LifecycleHandler extends Handler {

    /**
     * On the main looper, cleared when the owner is destroyed.
     */
    public LifecycleHandler(@NonNull Handler.Callback callback, @NonNull LifecycleOwner owner) {
        super(Looper.getMainLooper(), callback);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeCallbacksAndMessages(null);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Without an owner: the user clears it.
     */
    public LifecycleHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        super(looper, callback);
    }
}
