/*
 * Builds the settings screen: a vertical list filled by MySettingAdapt, plus a login header whose
 * two panels are reset on each start. The adapter is created in initView and used again in
 * onStart, so initView must have run first.
 */
package com.garronex.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.adapt.MySettingAdapt;
import com.garronex.infra.ui.BaseFragment;
import com.garronex.voice.R;

public class MySettingFragment extends BaseFragment {

    private View rootView;
    MySettingAdapt adapt;

    /**
     * Inflates with attachToRoot false because the caller attaches the returned view; rootView is
     * kept because refresh looks up the login panels in it later.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_mine,container,false);
        RecyclerView recyclerView = rootView.findViewById(R.id.mine_recycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //创建adapter
        adapt = new MySettingAdapt(mActivity);
        //给RecyclerView设置adapter
        recyclerView.setAdapter(adapt);

        return rootView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        adapt.updateDelay();
        refresh();
    }

    /**
     * Sets the same state on every start: noLogin visible and hasLogin gone.
     */
    private void refresh() {
        RelativeLayout hasLogin = rootView.findViewById(R.id.hasLogin);
        RelativeLayout noLogin = rootView.findViewById(R.id.noLogin);
        //更新登录信息
        hasLogin.setVisibility(View.GONE);
        noLogin.setVisibility(View.VISIBLE);
    }
}
