/*
 * Holds a title view's pixel bounds and its text's bounds as ints; the helpers derive sizes and
 * the centre with integer division, e.g. left 10, right 25 gives width 15 and horizontalCenter
 * 10+7=17.
 */
package com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of one title view (left/top/right/bottom) and of its text (content*).
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
