/*
 * Pairs a subscriber object with one bridge method's info and an optional Lifecycle, and holds an
 * active flag that starts as true.
 */
package com.bytedance.sdk.bridge.subscription;

import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.bridge.BridgeMethodInfo;

import kotlin.jvm.internal.Intrinsics;

public final class MethodSubscription {
    public final BridgeMethodInfo methodInfo;
    public final Object subscriber;
    public final Lifecycle lifecycle;
    public boolean active = true;

    public MethodSubscription(Object subscriber, BridgeMethodInfo methodInfo, Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        // Subscriber and method info must be non-null, while the lifecycle may be null.
        Intrinsics.checkNotNullParameter(methodInfo, "birdgeMethodinfo");
        this.subscriber = subscriber;
        this.methodInfo = methodInfo;
        this.lifecycle = lifecycle;
    }

    /**
     * The byte argument is ignored; this overload only calls the three-argument constructor.
     */
    public MethodSubscription(Object subscriber, BridgeMethodInfo methodInfo, Lifecycle lifecycle, byte marker) {
        this(subscriber, methodInfo, lifecycle);
    }
}
