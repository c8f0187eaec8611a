/*
 * Lays out its visible children in a single row, each measured to the same exact width. That width
 * is the measured width minus padding and the sum of the visible children's left and right
 * margins, divided by their count. Each child's height comes from its own layout_height through
 * getChildMeasureSpec. The row takes the tallest child plus its vertical margins and the padding,
 * resolved against the parent's height spec. Layout then places the children left to right,
 * top-aligned under the top padding, each one after its left margin and before its right margin.
 * GONE children take no width, margin or position.
 */
package com.pelviza.live.blinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of options whose widths are not given: the row's width, less padding and the
 * children's horizontal margins, is shared equally by the visible children. The row is as high
 * as its highest child.
 */
public class UnspecifiedWidthLineLayout extends ViewGroup {

    public UnspecifiedWidthLineLayout(Context context) {
        this(context, null);
    }

    public UnspecifiedWidthLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnspecifiedWidthLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int visibleChildCount() {
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                visible++;
            }
        }
        return visible;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken whatever the spec mode, so the row always reports this width as its
        // measured width.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int visible = visibleChildCount();
        int margins = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            margins += lp.leftMargin + lp.rightMargin;
        }
        // Clamped at 0, so padding and margins wider than the row give zero-width children rather
        // than a negative size.
        int available = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight() - margins);
        // For example, a row 320 px wide with 8 px padding on each side holds three children with
        // 4 px margins on each side: 320 - 16 - 24 = 280, so each child is 93 px wide.
        int childWidth = visible > 0 ? available / visible : 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            // The height follows the child's own layout_height, within what the parent allows
            // after padding and this child's vertical margins.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Each child's vertical margins are counted, so the tallest child fits with its
            // margins.
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // resolveSize keeps the wanted height when unconstrained, caps it under AT_MOST and takes
        // the given size under EXACTLY.
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(widthSize, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            left += lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            // Children are placed at their measured widths, so the remainder of the division (1 px
            // in the example above) stays unused at the right end.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Refusing other params makes the ViewGroup convert them through generateLayoutParams, so
        // the MarginLayoutParams casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params gets wrap_content and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are copied when present; any other params keep only their width and height.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads layout_width, layout_height and the margins from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
