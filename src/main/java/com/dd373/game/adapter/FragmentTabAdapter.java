/*
 * Supplies a tabbed ViewPager with fragments and titles taken by index from two parallel
 * collections; the page count comes from the fragment list alone. BEHAVIOR_SET_USER_VISIBLE_HINT
 * keeps the older setUserVisibleHint callbacks on the fragments.
 */
package com.dd373.game.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed ViewPager: the fragment and the title at the same position belong together.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles array, or a position past its end, gives a null title instead of an exception.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
