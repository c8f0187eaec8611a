package com.pelviza.live.blinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable photos. Pinch gestures inside a page can make the pager's touch handling
 * throw "pointerIndex out of range"; such an event is dropped instead of crashing.
 */
public class PhotoZoomViewPager extends ViewPager {

    public PhotoZoomViewPager(Context context) {
        super(context);
    }

    public PhotoZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
