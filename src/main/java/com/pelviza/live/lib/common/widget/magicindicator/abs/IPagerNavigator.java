package com.pelviza.live.lib.common.widget.magicindicator.abs;

/**
 * What MagicIndicator shows and forwards the pager's scroll events to.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called when the navigator has been added to a MagicIndicator.
     */
    void onAttachedToIndicator();

    /**
     * Called before the navigator is removed from its MagicIndicator.
     */
    void onDetachedFromIndicator();

    void notifyDataSetChanged();
}
