package com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs;

import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under (or behind) the selected title of a CommonNavigator.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The bounds of every title, in the navigator's coordinates, after each layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
