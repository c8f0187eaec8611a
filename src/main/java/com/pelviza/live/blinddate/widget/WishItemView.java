package com.pelviza.live.blinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * One wish entry of the wish dialog: a vertical, centred column holding the entry's views.
 */
public class WishItemView extends LinearLayout {

    public WishItemView(Context context) {
        this(context, null);
    }

    public WishItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WishItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
