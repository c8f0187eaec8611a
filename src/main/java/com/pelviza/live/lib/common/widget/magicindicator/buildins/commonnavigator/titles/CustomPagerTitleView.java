/*
 * A single-line, centred TextView that restyles itself on selection callbacks. onSelected and
 * onDeselected set the colour, the text size in sp and, when chosen, the bold weight. onLeave and
 * onEnter only blend the text colour between the two colours by the scroll fraction, so size and
 * weight switch in one step at selection. Setters only store values, which take effect at the next
 * callback.
 */
package com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title whose colour, size (sp) and weight follow the selection: the normal look when
 * deselected, the selected look when selected, the colour blending in between while the pager
 * scrolls.
 */
public class CustomPagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Both colours are 0, a fully transparent ARGB value, until set.
     */
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    /** Null until set: the typeface given with setTypeface is then kept. */
    private Boolean normalBold;
    private Boolean selectedBold;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public CustomPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        // Turns the TextView's default pixel size into sp; e.g. 42px at scaledDensity 3 gives
        // 14sp. Both sizes start at that value.
        normalTextSize = getTextSize() / context.getResources().getDisplayMetrics().scaledDensity;
        selectedTextSize = normalTextSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        // A size of 0 or less leaves the current text size unchanged.
        if (selectedTextSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
        // Typeface.create keeps the current family and swaps only the style.
        if (selectedBold != null) setTypeface(Typeface.create(getTypeface(), selectedBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        if (normalTextSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        if (normalBold != null) setTypeface(Typeface.create(getTypeface(), normalBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Blends each ARGB channel: at leavePercent 0.25 the colour is three quarters selected and
        // one quarter normal.
        setTextColor((Integer) argbEvaluator.evaluate(leavePercent, selectedColor, normalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(enterPercent, normalColor, selectedColor));
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public float getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setNormalBold(boolean normalBold) {
        this.normalBold = normalBold;
    }

    public void setSelectedBold(boolean selectedBold) {
        this.selectedBold = selectedBold;
    }
}
