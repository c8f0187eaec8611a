/*
 * Flows children left to right and wraps to a new row when the next child would not fit inside the
 * padding. onMeasure measures each visible child with its margins, puts horizontalSpacing between
 * items in a row and verticalSpacing between rows, and reports content size plus padding unless a
 * dimension is EXACTLY. onLayout repeats the same row walk to place children. It reads margins
 * from MarginLayoutParams, which the three generateLayoutParams overrides supply.
 */
package com.pelviza.live.blinddate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mengda.meihao.R;

public class AutoNewLineLayout extends ViewGroup {

    public float horizontalSpacing = 0;
    public float verticalSpacing = 0;

    public AutoNewLineLayout(Context context) {
        this(context, null);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both spacings are read by index from the AutoNewLineLayout styleable, horizontal first
        // and vertical second, and each defaults to 0 px when unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoNewLineLayout);
        horizontalSpacing = typedArray.getDimension(0, 0);
        verticalSpacing = typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int eachChildLeft = getPaddingLeft();
        int eachChildTop = getPaddingTop();
        int count = getChildCount();
        int maxChildHeightInCurRow = 0;
        int curRwoNumbers = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;

            //计算是否需要换行
            if (eachChildLeft + childWidth + getPaddingRight() > width) {//换行
                // A child that would cross the right padding starts a new row at the left padding.
                // The row moves down by the tallest child of the row just ended plus
                // verticalSpacing, and the int += float assignment truncates that sum.
                curRwoNumbers = 0;
                eachChildLeft = getPaddingLeft();
                eachChildTop += maxChildHeightInCurRow + verticalSpacing;
                maxChildHeightInCurRow = 0;
            }
            //子view进行布局
            child.layout(eachChildLeft + lp.leftMargin,
                    eachChildTop + lp.topMargin,
                    eachChildLeft + lp.leftMargin + child.getMeasuredWidth(),
                    eachChildTop + lp.topMargin + child.getMeasuredHeight());
            // The advance includes both margins, and the spacing added after it is counted in the
            // next wrap test.
            eachChildLeft += childWidth;
            int eachChildHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            if (curRwoNumbers != count - 1) {
                eachChildLeft += horizontalSpacing;
            }
            maxChildHeightInCurRow = Math.max(maxChildHeightInCurRow, eachChildHeight);
            curRwoNumbers++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int currentRowHeight = 0;
        int currentRowWidth = 0;
        int layoutHeight = 0;
        int layoutWidth = 0;
        int currentRowIndex = 0;//当前行中子View的序号
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // When the last child is GONE, the row close at the end of the loop is skipped, so
                // the open row's width and height are folded in here instead.
                if (i == count - 1) {
                    layoutWidth = Math.max(layoutWidth, currentRowWidth);
                    layoutHeight += currentRowHeight;
                }
                continue;
            }

            //调整子View的测量
            measureChildWithMargins(child,
                    widthMeasureSpec, 0,
                    heightMeasureSpec, 0);

            //获取子View的测量值
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // For example, with 300 px of inner width, 10 px spacing and three 100 px children,
            // the row width goes to 100, then 210. Adding the third would make 320, which exceeds
            // 300, so that child opens a new row and layoutWidth becomes 210.
            if (currentRowWidth + childWidth + (currentRowIndex > 0 ? horizontalSpacing : 0) > widthSize - getPaddingLeft() - getPaddingRight()) {//不可以放在此行
                //开启新行
                currentRowIndex = 0;
                layoutWidth = Math.max(layoutWidth, currentRowWidth);
                layoutHeight += currentRowHeight + verticalSpacing;
                currentRowHeight = childHeight;
                currentRowWidth = childWidth;
            } else {//可以放在此行
                float extraXSpace = currentRowIndex > 0 ? horizontalSpacing : 0;
                currentRowWidth = (int) (currentRowWidth + childWidth + extraXSpace);
                currentRowHeight = Math.max(currentRowHeight, childHeight);
            }
            // The last child closes the open row: its row width competes for layoutWidth, and its
            // height is added with no trailing verticalSpacing.
            if (i == count - 1) {
                layoutWidth = Math.max(currentRowWidth, layoutWidth);
                layoutHeight += currentRowHeight;
            }
            currentRowIndex++;
        }

        // AT_MOST and UNSPECIFIED both take content size plus padding, even when that exceeds an
        // AT_MOST limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = layoutWidth + getPaddingLeft() + getPaddingRight();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = layoutHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content MarginLayoutParams, so the casts in
        // onMeasure and onLayout succeed.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
