/*
 * Smooth scroller that moves a target RecyclerView item until it lines up with the list's bottom
 * or end edge, on both axes.
 */
package com.pelviza.live.lib.common.widget.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 *  RecyclerView 吸底
 */
public class LinearBottomSmoothScroller extends LinearSmoothScroller {
    public LinearBottomSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        // The target item's bottom edge lines up with the list's bottom edge.
        return SNAP_TO_END;
    }

    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_END;
    }
}
