/*
 * Holds a subscriber without method info; lifecycle is always null and active starts as true.
 */
package com.bytedance.sdk.bridge.subscription;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleSubscription {
    public final Object subscriber;
    public final Lifecycle lifecycle;
    public boolean active = true;

    public SimpleSubscription(Object subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        this.subscriber = subscriber;
        this.lifecycle = null;
    }

    /**
     * The byte argument is ignored; this only calls the one-argument constructor.
     */
    public SimpleSubscription(Object subscriber, byte marker) {
        this(subscriber);
    }
}
