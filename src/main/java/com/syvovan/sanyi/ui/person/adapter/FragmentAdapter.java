/*
 * Feeds a ViewPager from a caller-supplied list of fragments: page i is the fragment at index i
 * and the page count is the list size. The list is stored by reference, not copied.
 */
package com.syvovan.sanyi.ui.person.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：一页一个 Fragment，页标题由页面外的 TabLayout 显示
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
