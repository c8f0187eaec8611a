package com.pelviza.live.lib.common.widget.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the current one to pageScale; the current page is full size and a page
 * grows back as it scrolls in.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_MIN_SCALE = 0.85f;
    private final float minScale;

    public ScaleInTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScaleInTransformer(float pageScale) {
        this.minScale = pageScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotY(height / 2f);
        page.setPivotX(width / 2f);
        if (position < -1 || position > 1) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(position < -1 ? width : 0);
        } else {
            float scale = minScale + (1 - minScale) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // The page leaving to the left pivots on its right edge, the one coming from the right
            // on its left edge, so the gap between pages stays even.
            page.setPivotX(width * (position < 0 ? 0.5f + 0.5f * -position : 0.5f - 0.5f * position));
        }
    }
}
