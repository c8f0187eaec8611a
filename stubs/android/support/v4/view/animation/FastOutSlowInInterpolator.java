// Replacement for the Android Support Library (com.android.support:interpolator): the interpolator SmartRefreshLayout refresh-header-material 2.1.0 creates, delegating to AndroidX.
package android.support.v4.view.animation;

import android.view.animation.Interpolator;

public class FastOutSlowInInterpolator implements Interpolator {
    private final Interpolator delegate = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    public FastOutSlowInInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return delegate.getInterpolation(input);
    }
}
