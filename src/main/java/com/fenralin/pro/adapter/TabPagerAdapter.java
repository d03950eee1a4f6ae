/*
 * Holds pager pages as two parallel lists, one of fragments and one of titles, filled only through
 * addTab. getItem, getCount and getPageTitle read those lists by position, so a position past the
 * end throws IndexOutOfBoundsException.
 */
package com.fenralin.pro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a tabbed screen: one fragment and one tab title each, in the order they are added.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<CharSequence> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        // With this behavior only the current page's fragment reaches the resumed state; the other
        // pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addTab(Fragment fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        // Notifies at once, so tabs can still be added after the adapter is attached to a pager.
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment, String title) {
        addTab(fragment, title);
    }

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
        return titles.get(position);
    }
}
