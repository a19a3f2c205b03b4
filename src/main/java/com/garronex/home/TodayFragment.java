/*
 * Builds the Today screen: a vertical banner list, a search bar that appears only after enough
 * unlocks, and a scrollable row of tabs, each backed by a TabFragment in a ViewPager. onCreateView
 * first stores every view it needs in fields and then calls initView, which depends on tabLayout,
 * viewPager and mContext already being set.
 */
package com.garronex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garronex.Data.State;
import com.garronex.adapt.BannerAdapter;
import com.garronex.infra.ui.MyViewPagerAdapter;
import com.garronex.moreActivity.SearchActivity;
import com.garronex.voice.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TodayFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SwipeRecyclerView bannerRecycler;
    private String[] mTabTitles;
    private Fragment[] mFragmentArrays;
    View rootView;
    Activity mContext;
    private BannerAdapter bannerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so the search click listener and initView can use the activity after this method
        // returns.
        mContext = getActivity();
        rootView = inflater.inflate(R.layout.activity_today,container,false);

        bannerRecycler = rootView.findViewById(R.id.banner_recycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bannerRecycler.setLayoutManager(layoutManager);
        //创建adapter
        bannerAdapter = new BannerAdapter(getActivity());
        //给RecyclerView设置adapter
        bannerRecycler.setAdapter(bannerAdapter);

        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.tab_viewpager);

        RelativeLayout search = rootView.findViewById(R.id.search);
        int unlockNum = State.getInstance().getUnlockNum();
        // Shown only when more than five unlocks are counted: 5 hides the bar and 6 shows it. The
        // count is read once here, so it is checked again only when the view is recreated.
        search.setVisibility(unlockNum > 5 ? View.VISIBLE : View.GONE);
        search.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            startActivity(intent);
        });

        initView();
        return rootView;
    }

    private void initView(){
        // There is one tab and one TabFragment for each entry of R.array.tag, and index i matches
        // the tab position. An empty array gives no tabs.
        mTabTitles = mContext.getResources().getStringArray(R.array.tag);
        mFragmentArrays = new Fragment[mTabTitles.length];
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mFragmentArrays.length; i++) {
            mFragmentArrays[i] = TabFragment.newInstance(i);
        }
        // Uses the child fragment manager because the tab pages live inside this fragment rather
        // than directly in the activity.
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mFragmentArrays, mTabTitles);
        viewPager.setAdapter(viewPagerAdapter);
        // Creates one tab per pager page and takes each tab's text from getPageTitle, so the title
        // and fragment arrays must stay the same length.
        tabLayout.setupWithViewPager(viewPager);
    }
}
