/*
 * Serves a fixed list of fragments to a ViewPager, with optional titles matched by index.
 */
package com.qh.xinwuji.module.training.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Without titles, every page title is null.
        this(fm, null, fragments);
    }

    /**
     * titles 与 fragments 一一对应，作为各页的标题
     */
    public MyPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        // titles needs at least as many entries as fragments, or getPageTitle throws for the extra
        // positions.
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages the fragment manager does not already
        // hold.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles.get(position);
    }
}
