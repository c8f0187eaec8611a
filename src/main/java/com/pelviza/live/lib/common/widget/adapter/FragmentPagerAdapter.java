/*
 * Serves a caller-supplied list of fragments to a ViewPager. The list is stored as given, so the
 * count and the pages follow whatever that list holds when the pager asks.
 */
package com.pelviza.live.lib.common.widget.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of a fixed list of fragments; only the current fragment is resumed.
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public FragmentPagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        // Only the page on screen reaches RESUMED; the other fragments stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
