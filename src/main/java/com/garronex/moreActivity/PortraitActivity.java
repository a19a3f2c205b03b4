/*
 * Shows avatar images in two tabs, 最热 and 最新, each backed by a fragment paged by a ViewPager
 * linked to a TabLayout. The screen also has a back button and a dialog explaining how to complain
 * about image rights. onCreate must find tabLayout and viewPager before calling initView, which
 * fills the two fixed-size arrays and wires the adapter.
 */
package com.garronex.moreActivity;

import android.app.AlertDialog;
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

public class PortraitActivity extends BaseActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Index i here and index i in mTabTitles belong to the same tab. The adapter reads both
     * arrays, so their lengths must match.
     */
    private Fragment[] mFragmentArrays = new Fragment[2];

    private String[] mTabTitles = new String[2];

    /**
     * Serves pages straight from the arrays, and getCount returns the fragment array length, 2.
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

    private void initView() {
        mTabTitles[0] = "最热";
        mTabTitles[1] = "最新";

        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        mFragmentArrays[0] = HottestImgFragment.newInstance(0);
        mFragmentArrays[1] = NewestImgFragment.newInstance(1);

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(myViewPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the adapter has
        // to be set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_portrait;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = findViewById(R.id.portrait_back);
        back.setOnClickListener(view -> PortraitActivity.this.finish());

        Button complaint = findViewById(R.id.portrait_complaint);
        complaint.setOnClickListener(view->{
            AlertDialog.Builder builder = new AlertDialog.Builder(PortraitActivity.this);
            builder.setTitle("投诉须知");
            builder.setMessage("您好，本APP中的所有头像搜集自网络，如果您发现了侵权，请出示相关证据，联系相关工作人员，谢谢合作");
            //监听
            builder.setPositiveButton("确定", (dialog, id) -> {
                builder.show().dismiss();
            });

            //创建提示框
            builder.show();
        });

        // Assigned before initView, which dereferences both fields.
        tabLayout = findViewById(R.id.portrait_tab);
        viewPager = findViewById(R.id.portrait_viewpager);

        initView();
    }
}
