/*
 * Item decoration that gives every item except the last a right offset of spacing px. The default
 * is minus 6 dp, so the offset is negative and neighboring items overlap.
 */
package com.pelviza.live.blinddate.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScreenUtils;

/**
 * RecyclerView 叠在上面
 *
 */

public class RecyclerPileDivider extends RecyclerView.ItemDecoration {
    public int spacing;

    public RecyclerPileDivider() {
        this(-ScreenUtils.dpToPx(6));
    }

    public RecyclerPileDivider(float spacing) {
        this.spacing = (int) (spacing + 0.5);// 四舍五入
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An adapter must be set, since its item count is read on every call.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
