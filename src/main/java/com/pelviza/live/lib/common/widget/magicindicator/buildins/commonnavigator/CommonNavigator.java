/*
 * Lays out a row of title views with an indicator layer stacked over it, driven by pager events
 * that a MagicIndicator passes in. init rebuilds the whole view tree from the adapter. It runs on
 * attach, on an adapter change after attach, and on every adapter data change. onLayout then
 * measures each title's box into positionDataList and hands the list to the indicator. Scroll and
 * selection events move titles between enter and leave states, forward to the indicator and, when
 * a scroll view exists, scroll the strip. currentIndex and scrollState are the state these paths
 * share.
 */
package com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelviza.live.lib.common.widget.magicindicator.abs.IPagerNavigator;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of titles from a {@link CommonNavigatorAdapter} with its indicator drawn over them.
 * In adjust mode the titles share the width by their weights; otherwise they keep their own
 * width and the strip scrolls sideways.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private static final int SCROLL_STATE_IDLE = 0;

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean enablePivotScroll;
    /**
     * The fraction of the strip's width where the current title's center is held while scrolling.
     * 0.5 centers it; 0 keeps it at the left edge.
     */
    private float scrollPivotX = 0.5f;
    private int currentIndex;
    /**
     * Mirrors the pager's scroll state. 0 is idle, the same value ViewPager and ViewPager2 use for
     * SCROLL_STATE_IDLE.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private final List<PositionData> positionDataList = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any notifyDataSetChanged on the adapter rebuilds all titles and the indicator from
            // scratch.
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting the same adapter again is a no-op, so the observer is never registered twice.
        if (this.adapter == adapter) return;
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Before the navigator is in a MagicIndicator the views are made when it is attached.
        if (titleContainer != null) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        // Takes effect only at the next init, since that is where the choice between scroll view
        // and plain layout is made.
        this.adjustMode = adjustMode;
    }

    public boolean isEnablePivotScroll() {
        return enablePivotScroll;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) return null;
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private int totalCount() {
        return titleContainer != null ? titleContainer.getChildCount() : 0;
    }

    private void init() {
        // Drops the previous tree; the adapter is asked again for every title and the indicator
        // below.
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(getContext());
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            // Fill viewport stretches the content to the strip's width when the titles are
            // narrower than it.
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = null;
        if (adapter == null) return;

        int count = adapter.getCount();
        // Clamps a stale selection after the list shrinks: with currentIndex 5 and 3 titles it
        // becomes 2. An empty list leaves it unchanged.
        if (count > 0 && currentIndex >= count) currentIndex = count - 1;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            // A title that is not a View adds no child, so totalCount can be lower than the
            // adapter's count and later titles shift down one index.
            if (title instanceof View) {
                LinearLayout.LayoutParams lp;
                if (adjustMode) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                    // Width 0 with a weight shares the row: weights 1, 1 and 2 give the titles a
                    // quarter, a quarter and half.
                    lp.weight = adapter.getTitleWeight(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Sets the first selected and deselected looks without enter or leave progress. The full
        // selection pass comes later from onLayout.
        for (int i = 0; i < totalCount(); i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (i == currentIndex) {
                title.onSelected(i, totalCount());
            } else {
                title.onDeselected(i, totalCount());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) return;
        preparePositionData();
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
        }
        // Runs only when idle, so a relayout during a swipe does not snap titles and indicator
        // back. After each idle layout the current title is re-selected and the strip is scrolled
        // to it at offset 0.
        if (scrollState == SCROLL_STATE_IDLE && totalCount() > 0) {
            onPageSelected(currentIndex);
            onPageScrolled(currentIndex, 0f, 0);
        }
    }

    private void preparePositionData() {
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                Paint paint = tv.getPaint();
                // A TextView's content box is its measured text width and font height, centered in
                // the child. For example, a 100 px title with 60 px of text gets content from
                // left+20 to left+80.
                int textWidth = (int) paint.measureText(tv.getText().toString());
                Paint.FontMetrics fm = paint.getFontMetrics();
                int textHeight = (int) (fm.descent - fm.ascent);
                data.mContentLeft = data.mLeft + (data.width() - textWidth) / 2;
                data.mContentRight = data.mContentLeft + textWidth;
                data.mContentTop = data.mTop + (data.height() - textHeight) / 2;
                data.mContentBottom = data.mContentTop + textHeight;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            positionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) return;
        int total = totalCount();
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // During a swipe the title at position leaves and the next one enters with the same
        // offset. Offset 0 means settled, which leaves the titles to onPageSelected.
        if (position >= 0 && position < total && positionOffset > 0f) {
            getPagerTitleView(position).onLeave(position, total, positionOffset, true);
            if (position + 1 < total) {
                getPagerTitleView(position + 1).onEnter(position + 1, total, positionOffset, true);
            }
        }
        if (scrollView != null && !positionDataList.isEmpty() && position >= 0 && position < positionDataList.size()) {
            // On the last title next is itself, so from equals to and the strip holds still.
            int next = Math.min(positionDataList.size() - 1, position + 1);
            PositionData current = positionDataList.get(position);
            PositionData nextData = positionDataList.get(next);
            float from = current.horizontalCenter() - scrollView.getWidth() * scrollPivotX;
            float to = nextData.horizontalCenter() - scrollView.getWidth() * scrollPivotX;
            // While dragging or settling, the strip follows the offset only if pivot scrolling is
            // on. Otherwise only calls made in the idle state, such as the one from onLayout, move
            // it.
            if (enablePivotScroll || scrollState == SCROLL_STATE_IDLE) {
                // A linear mix: with from 100, to 300 and offset 0.25, the strip scrolls to 150.
                scrollView.scrollTo((int) (from + (to - from) * positionOffset), 0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null) return;
        currentIndex = position;
        int total = totalCount();
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (i == position) {
                // Full progress 1 on both sides leaves each title in its settled look, whatever
                // state the swipe left behind.
                title.onEnter(i, total, 1f, true);
                title.onSelected(i, total);
            } else {
                title.onLeave(i, total, 1f, true);
                title.onDeselected(i, total);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachedToIndicator() {
        // Rebuilds on every attach, so reattaching replaces all title views.
        init();
    }

    @Override
    public void onDetachedFromIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            // Goes through the adapter, so the registered observer runs init. Without an adapter
            // nothing happens.
            adapter.notifyDataSetChanged();
        }
    }
}
