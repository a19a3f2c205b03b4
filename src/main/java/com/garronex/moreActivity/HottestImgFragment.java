/*
 * Queries LeanCloud "Avatar" rows sorted in descending order by orderKey and shows them through
 * PortraitItemAdapt. The adapter holds avatarDataList itself, and each successful query refills
 * that same list and then notifies, so the adapter is never replaced. A query runs when the view
 * is created and again on every pull. Both outcomes stop the refresh spinner.
 */
package com.garronex.moreActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.garronex.Data.AvatarData;
import com.garronex.leancloud.LCObserver;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The 最热 tab of PortraitActivity: "Avatar" rows, most liked first. Pull to refresh reloads.
 */
public class HottestImgFragment extends Fragment {

    /**
     * The list is final and shared with the adapter, so it has to be refilled in place rather than
     * reassigned.
     */
    private final List<AvatarData> avatarDataList = new ArrayList<>();
    private PortraitItemAdapt adapt;
    private SwipeRefreshLayout swipe;

    /** index (the tab position) is not needed by the list. */
    public static Fragment newInstance(int index) {
        return new HottestImgFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        swipe = view.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);
        swipe.setOnRefreshListener(this::getAvatar);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapt = new PortraitItemAdapt(getActivity(), avatarDataList);
        recyclerView.setAdapter(adapt);

        getAvatar();
        return view;
    }

    /** The key the rows are sorted by, largest first. */
    protected String orderKey() {
        return "likesNum";
    }

    private void getAvatar() {
        LCQuery<LCObject> query = new LCQuery<>("Avatar");
        // orderKey is protected, so a subclass can sort by another key through the same query.
        query.orderByDescending(orderKey());
        query.findInBackground().subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onNext(@NonNull List<LCObject> list) {
                // Clearing first makes a reload replace the rows rather than append to them, e.g.
                // 3 old rows and 5 fetched leave 5.
                avatarDataList.clear();
                for (int i = 0; i < list.size(); i++)
                    avatarDataList.add(new AvatarData(list.get(i)));
                adapt.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // On failure the list keeps its previous rows, so the screen still shows the last
                // good result.
                swipe.setRefreshing(false);
                Util.showRedToast("数据查询失败");
            }
        });
    }
}
