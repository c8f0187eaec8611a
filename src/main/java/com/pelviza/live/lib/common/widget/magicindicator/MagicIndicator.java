/*
 * Frame container that hosts one pager navigator and forwards page scroll, state and selection
 * events to it. setNavigator swaps the navigator: it detaches the old one, clears the children and
 * adds the new one at full size when it is a View. The dispatch methods do nothing while no
 * navigator is set, so callers can forward pager events before setup.
 */
package com.pelviza.live.lib.common.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelviza.live.lib.common.widget.magicindicator.abs.IPagerNavigator;

/**
 * 承载导航器视图的指示器容器
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchPageScrollState(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void dispatchPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public IPagerNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again returns early, avoiding a detach and reattach of the
        // current navigator.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachedFromIndicator();
        }
        this.navigator = navigator;
        // Runs even when the new navigator is null, leaving the container empty.
        removeAllViews();
        // A navigator that is not a View is stored and still receives dispatched events, but it is
        // not added to the layout and gets no onAttachedToIndicator.
        if (this.navigator instanceof View) {
            // -1 is MATCH_PARENT for both width and height, so the navigator fills the container.
            LayoutParams lp = new LayoutParams(-1, -1);
            addView((View) this.navigator, lp);
            // Called after addView, so the navigator is already in the view hierarchy when
            // notified.
            this.navigator.onAttachedToIndicator();
        }
    }
}
