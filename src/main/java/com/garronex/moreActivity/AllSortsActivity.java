/*
 * Shows voice packages by category in 28 swipeable tabs, with a back button and a button that
 * opens SearchActivity. initView builds one AllSortsFragment per title up front and hands them to
 * MyViewPagerAdapter, which returns them by position. setupWithViewPager then takes each tab's
 * label from getPageTitle. AllSortsFragment turns the first two titles into orderings and matches
 * every other title as a tag.
 */
package com.garronex.moreActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

/**
 * 所有分类
 */
public class AllSortsActivity extends BaseActivity {

    private String[] mTabTitles;
    /**
     * Its length drives both the fragment loop and getCount, so it must not exceed mTabTitles,
     * which holds 28 entries.
     */
    private Fragment[] mFragmentArrays = new Fragment[28];
    private TabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton imageButton = findViewById(R.id.sorts_back);
        imageButton.setOnClickListener(view -> finish());

        Button button=findViewById(R.id.sorts_search);
        button.setOnClickListener(v ->{
            Intent intent=new Intent(this,SearchActivity.class);
            startActivity(intent);
        });

        tabLayout = findViewById(R.id.sorts_tab);
        viewPager = findViewById(R.id.sorts_viewpager);
        initView();
    }

    private void initView() {
        mTabTitles = new String[]{"最新","最热","吃鸡","妹子", "小哥哥","游戏","影视","萝莉","大叔","御姐","唱歌","聊天","伪音","暖男","王者荣耀","英雄联盟","软妹子","女汉子","二次元","正太","土味","古风","撩人","怼人","抒情","动漫","节日","沙雕"};
        for(int i=0;i<mFragmentArrays.length;i++){
            // Each fragment receives only its tab title, through its arguments.
            mFragmentArrays[i]=AllSortsFragment.newInstance(mTabTitles[i]);
        }
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_all_sorts;
    }

    /**
     * Fragments are created once in initView and reused; getItem never builds a new one.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
