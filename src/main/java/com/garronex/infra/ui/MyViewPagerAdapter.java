/*
 * Serves a fixed set of fragments and titles to a ViewPager by index, keeping the given arrays
 * rather than copies. The page count comes from the fragment array, so the title array needs at
 * least as many entries or getPageTitle throws.
 */
package com.garronex.infra.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    Fragment[] fragmentArray;
    String[] titleArray;

    public MyViewPagerAdapter(FragmentManager fm, Fragment[] fragmentArray, String[] titleArray) {
        // With this behavior only the visible page's fragment is resumed, and the others stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentArray = fragmentArray;
        this.titleArray = titleArray;
    }

    /*
     * 返回要显示的页面信息
     */
    @Override
    public Fragment getItem(int position) {
        return fragmentArray[position];
    }

    @Override
    public int getCount() {
        return fragmentArray.length;
    }

    /*
     * 返回标题数组每个元素
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray[position];
    }
}
