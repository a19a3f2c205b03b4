/*
 * Lists moments in pages of `limit`, in one of two modes fixed by the factory that created the
 * fragment. In mode 1 it shows one user's moments, newest first. In mode 2 it shows the moments
 * tagged with a topic's name, newest first or by likes. `onCreateView` reads the arguments before
 * the first `refresh`, because every query depends on them. Results go into `momentDataList`,
 * which `MomentAdapt` displays, and tapping a row opens `MomentDetailActivity` for that moment.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.garronex.Data.MomentData;
import com.garronex.Data.State;
import com.garronex.Data.TopicData;
import com.garronex.Data.UserData;
import com.garronex.Tool.MyUtil;
import com.garronex.leancloud.LCObserver;
import com.garronex.ui.CommonLoadMoreView;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MomentFragment extends Fragment {
    private Context mContext;
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private MomentAdapt adapt;
    /**
     * List mode read from the arguments: 1 for a user's moments, 2 for a topic's. It stays 0 until
     * `onCreateView` runs.
     */
    private int cur_moments = 0;
    /**
     * Mode 2 ordering: 0 sorts by creation time, and any other value sorts by likes.
     */
    private int sortTag;
    private TopicData topicData;
    private UserData userData;
    private List<MomentData> momentDataList = new ArrayList<>();
    private final int limit = 20;

    public MomentFragment() {
    }

    public static Fragment newInstance(String userId) {
        Fragment fragment = new MomentFragment();
        Bundle bundle = new Bundle();
        // In this mode the "id" key holds a user id string, while the topic factory stores an int
        // sort tag under the same key.
        bundle.putString("id", userId);
        bundle.putInt("cur_moments", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance(TopicData record, int tag) {
        Fragment fragment = new MomentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic", record);
        bundle.putInt("cur_moments", 2);
        bundle.putInt("id", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();

        cur_moments = getArguments().getInt("cur_moments");
        if (cur_moments == 1)
            userData = State.getInstance().getUserData(getArguments().getString("id"));
        else if (cur_moments == 2) {
            topicData = getArguments().getParcelable("topic");
            sortTag = getArguments().getInt("id");
        }

        View view = inflater.inflate(R.layout.fragment_tab, container, false);

        swipe = view.findViewById(R.id.swipe);
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);

        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        setAdapt();

        CommonLoadMoreView loadMoreView = new CommonLoadMoreView(getContext());
        loadMoreView.setBackgroundColor(Color.WHITE);
        loadMoreView.use(recyclerView);
        recyclerView.setLoadMoreListener(() -> getMomentData(false));

        swipe.setOnRefreshListener(this::refresh);

        recyclerView.setBackgroundResource(R.color.gray_bbb);
        refresh();
        return view;
    }

    private void refresh() {
        getMomentData(true);
    }

    private void getMomentData(boolean update) {
        // The base query comes from `MyUtil`. If `cur_moments` is neither 1 nor 2, no user or tag
        // filter and no ordering are added here.
        LCQuery<LCObject> query = MyUtil.getMomentQuery();

        if (cur_moments == 1) {
            query.whereEqualTo("user", userData.getUser());
            query.orderByDescending("createdAt");
        } else if (cur_moments == 2) {
            query.whereEqualTo("tag", topicData.getTopicName());
            if (sortTag == 0) {
                query.orderByDescending("createdAt");
            } else {
                query.orderByDescending("likesNum");
            }
        }

        query.limit(limit);
        // Load-more skips what is already listed, so with 20 moments shown the next page starts at
        // the 21st.
        query.skip(update ? 0 : momentDataList.size());
        query.findInBackground().subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onError(Throwable throwable) {
                Util.showRedToast("获取数据失败");
                swipe.setRefreshing(false);
                recyclerView.loadMoreError(0, "加载数据失败");
            }

            @Override
            public void onNext(List<LCObject> avObjects) {
                // The list is replaced only on success, so a failed refresh keeps the moments
                // already shown.
                if (update) momentDataList.clear();
                for (int i = 0; i < avObjects.size(); i++) {
                    momentDataList.add(new MomentData(avObjects.get(i)));
                }
                swipe.setRefreshing(false);
                adapt.notifyDataSetChanged();
                // A full page of 20 signals that more may follow; an empty list is reported as
                // empty to the footer.
                recyclerView.loadMoreFinish(momentDataList.size() == 0, avObjects.size() == limit);
            }
        });

    }

    private void setAdapt() {
        adapt = new MomentAdapt(mContext, momentDataList);
        recyclerView.setAdapter(adapt);

        adapt.setOnItemClickListener((view, pos) -> {
            Intent intent = new Intent(mContext, MomentDetailActivity.class);
            // The moment travels as a Parcelable under "moment", which is the key
            // `MomentDetailActivity` reads.
            intent.putExtra("moment", momentDataList.get(pos));
            startActivity(intent);
        });
    }

}
