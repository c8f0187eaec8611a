/*
 * Measures one line of text and draws it centred in the view, painting it twice. First the whole
 * text goes down in textColor. Then, under a canvas clip covering clipPercent of the view's width
 * from the left or the right edge, it is drawn again in clipColor. The four IPagerTitleView
 * callbacks only set clipPercent and the side and then invalidate, so the overlay follows
 * selection and scroll progress.
 */
package com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title drawn in textColor, with the part the selection covers drawn in clipColor: all of
 * it when selected, none when deselected, a growing or shrinking share while the pager scrolls.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private String text = "";
    private int textColor;
    private int clipColor;
    /**
     * The side the clip grows from: true anchors it at the left edge, false at the right.
     */
    private boolean leftToRight;
    private float clipPercent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        // 10dp, rounded to whole pixels, on the left and right; it counts toward both the measured
        // width and the clip width.
        int padding = (int) (10 * density + 0.5f);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int width = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height fits the font's ascent-to-descent span rather than the actual glyphs, so titles
        // with the same text size share one height.
        int height = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // This baseline centres the font box because ascent is negative: height 100, ascent -40
        // and descent 10 give 65, so the text spans 25 to 75.
        float y = (getHeight() - fm.descent - fm.ascent) / 2;

        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);

        canvas.save();
        // The clip is a share of the full view width including padding; e.g. width 200 at 0.3
        // keeps 0 to 60 when leftToRight.
        float clipWidth = getWidth() * clipPercent;
        if (leftToRight) {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        clipPercent = 1f;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clipPercent = 0f;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The direction is flipped for the leaving title, so colour drains out of it toward the
        // same edge the entering title fills from, and the colour seems to cross from one title
        // into the next.
        this.leftToRight = !leftToRight;
        clipPercent = 1f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.leftToRight = leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        // The measured size depends on the text, so a new layout is requested rather than just a
        // redraw.
        requestLayout();
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    /**
     * Size in pixels.
     */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }
}
