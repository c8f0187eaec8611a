/*
 * Wraps a ViewPager in a FrameLayout and advances it with one self-posting Runnable. startPlay and
 * stopPlay set the playing flag and post or remove that runnable. Each run moves one page and
 * posts itself again. Because every post is preceded by removeCallbacks, at most one run is
 * pending. Touch dispatch and window attach or detach cancel and re-post it, so the delay restarts
 * from zero after a finger lifts or the view returns. A GestureDetector sees each event before the
 * pager does, to catch taps.
 */
package com.pelviza.live.lib.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager of banner pages that moves to the next page every few seconds while rolling is on
 * (after the last page it goes back to the first) and reports taps on a page with its position.
 * Touching the banner pauses the rolling until the finger lifts.
 */
public class BannerView extends FrameLayout {
    private static final long ROLL_INTERVAL_MS = 3000;

    private final ViewPager viewPager;
    private final GestureDetector gestureDetector;
    private boolean enableRoll = true;
    private boolean playing;
    private OnBannerPagerClickListener onBannerPagerClickListener;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // Ends the chain when play was stopped, there is no adapter, or there are fewer than
            // two pages. Nothing is posted again, so startPlay is needed to resume.
            if (!playing || adapter == null || adapter.getCount() <= 1) return;
            // With 4 pages, page 3 gives (3+1)%4 = 0. That jump back to the first page is made
            // without smooth scrolling, because next != 0 is false.
            int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
            viewPager.setCurrentItem(next, next != 0);
            postDelayed(this, ROLL_INTERVAL_MS);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onBannerPagerClickListener != null && viewPager.getAdapter() != null
                        && viewPager.getAdapter().getCount() > 0) {
                    onBannerPagerClickListener.onBannerClick(viewPager.getCurrentItem());
                }
                // The result is ignored by dispatchTouchEvent, which passes every event on to the
                // pager anyway.
                return false;
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    public void setEnableRoll(boolean enableRoll) {
        this.enableRoll = enableRoll;
        if (!enableRoll) {
            stopPlay();
        }
    }

    public void startPlay() {
        removeCallbacks(rollTask);
        // Rolling starts only when it is enabled. Removing first keeps a repeated startPlay from
        // running two chains.
        playing = enableRoll;
        if (playing) {
            postDelayed(rollTask, ROLL_INTERVAL_MS);
        }
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(rollTask);
    }

    public void setOnBannerPagerClickListener(OnBannerPagerClickListener listener) {
        this.onBannerPagerClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press cancels the pending advance but leaves playing set, so lifting the finger
            // can post it again.
            removeCallbacks(rollTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && playing) {
            removeCallbacks(rollTask);
            postDelayed(rollTask, ROLL_INTERVAL_MS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(rollTask);
            postDelayed(rollTask, ROLL_INTERVAL_MS);
        }
    }

    public interface OnBannerPagerClickListener {
        void onBannerClick(int position);
    }
}
