package com.garronex.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.Data.State;
import com.garronex.adapt.MyCollectAdapt;
import com.garronex.infra.ui.BaseFragment;
import com.garronex.playback.PlayerManager;
import com.garronex.pof.PofItemInfo;
import com.garronex.voice.R;

import java.util.List;

/**
 * The collect tab: the local collections (MyCollectAdapt over State's package list). A tap plays
 * that collection's voices one after another. The list is rebuilt each time the tab shows.
 */
public class MyCollectFragment extends BaseFragment {
    private RecyclerView recyclerView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_collect, container, false);
        recyclerView = rootView.findViewById(R.id.collect_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void initData() {

    }

    /**
     * MyCollectAdapt reads the list once, when built, so a fresh adapter is set each time.
     */
    @Override
    protected void onShow() {
        List<PofItemInfo> collections = State.getInstance().getPackageInfoList();
        MyCollectAdapt adapt = new MyCollectAdapt(mActivity);
        adapt.setOnItemClickListener(position ->
                PlayerManager.getInstance().playAll(collections.get(position).packageInfoList, 0));
        recyclerView.setAdapter(adapt);
    }
}
