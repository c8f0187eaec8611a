/*
 * Bridges a ViewPager or a ViewPager2 to a MagicIndicator by registering a listener that forwards
 * each page event unchanged to the indicator's dispatch methods. The listener is never removed
 * here. Binding the same pair twice forwards every event twice, and the pager keeps the indicator
 * reachable while the listener stays registered.
 */
package com.pelviza.live.lib.common.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps a MagicIndicator in step with a pager: its scroll, selection and scroll state are passed
 * on to the indicator's navigator.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.dispatchPageScrollState(state);
            }
        });
    }

    /**
     * ViewPager2 reports the same three events through a callback class rather than an interface,
     * so the forwarding is identical.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.dispatchPageScrollState(state);
            }
        });
    }
}
