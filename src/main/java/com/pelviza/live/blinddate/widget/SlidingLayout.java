package com.pelviza.live.blinddate.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layer that the user swipes aside: a horizontal swipe to the right slides the layer's content out
 * past the right edge (clearing the screen), a swipe to the left brings it back. The layout itself
 * stays in place, so it still takes that swipe. A swipe ends on the side it passed a third of the
 * width towards.
 */
public class SlidingLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** True while the layer is slid out. */
    public boolean isSlidOut() {
        return getScrollX() < 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startTranslation = -getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslation = -getScrollX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
                        return true;
                    }
                    dragging = true;
                }
                float target = startTranslation + event.getRawX() - downX;
                setScrollX(-(int) Math.max(0, Math.min(getWidth(), target)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = -getScrollX() - startTranslation;
                boolean out;
                if (Math.abs(moved) > getWidth() / 3f) {
                    out = moved > 0;
                } else {
                    out = startTranslation > 0;
                }
                ObjectAnimator.ofInt(this, "scrollX", out ? -getWidth() : 0).setDuration(200).start();
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
