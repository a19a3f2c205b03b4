/*
 * Shows in a three-column grid the packages belonging to the user whose id arrives as the "id"
 * argument. newInstance stores the id, and onCreateView resolves it to a UserData through State
 * before calling getPackage. getPackage queries packages whose "user" matches, newest first, and
 * creates the adapter only once results arrive, so the grid stays empty until then and a failure
 * only shows a toast. Pull-to-refresh merely stops its own spinner and does not query.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.garronex.Data.PackageData;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.Tool.MyUtil;
import com.garronex.Tool.PixelTool;
import com.garronex.moreActivity.VoiceAdapt;
import com.garronex.leancloud.LCObserver;
import com.garronex.ui.GridDividerItemDecoration;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.List;

public class VoiceFragment extends Fragment {
    private List<PackageData> packageDataList = new ArrayList<>();
    private int index = 0;
    private Context mContext;
    private RecyclerView recyclerView;
    private VoiceAdapt adapt;
    private UserData userData;


    /**
     * onCreateView reads the "id" argument, so the fragment needs its arguments set as done here.
     */
    public static Fragment newInstance(String id) {
        VoiceFragment fragment = new VoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        String id = getArguments().getString("id");
        // Resolved on every view creation; getPackage later filters on userData.getUser().
        userData = State.getInstance().getUserData(id);
        final View view = inflater.inflate(R.layout.fragment_tab, container, false);
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);

        swipe.setRefreshing(false);
        swipe.setOnRefreshListener(() -> {
            swipe.setRefreshing(false);
        });

        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);

        recyclerView = view.findViewById(R.id.recycler);
        // Three columns; the grid decoration receives 10dp and 20dp converted to pixels.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(getContext(), PixelTool.dpToPx(10), PixelTool.dpToPx(20), true));
        recyclerView.setLayoutManager(layoutManager);

        getPackage();
        return view;
    }

    private void getPackage() {
        // MyUtil.getPackageQuery supplies the base query, which is narrowed here to this user and
        // sorted by createdAt descending.
        LCQuery<LCObject> query = MyUtil.getPackageQuery();
        query.whereEqualTo("user", userData.getUser());
        query.orderByDescending("createdAt");
        query.findInBackground().subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onNext(@NonNull List<LCObject> list) {
                // A view created again loads again, so the earlier rows go first.
                packageDataList.clear();
                for (int i = 0; i < list.size(); i++) {
                    PackageData packageData = new PackageData(list.get(i));
                    packageDataList.add(packageData);
                }
                // A new adapter over the refilled list is set each time results arrive, replacing
                // any earlier one.
                adapt = new VoiceAdapt(getActivity(), packageDataList);
                recyclerView.setAdapter(adapt);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                Util.showRedToast("数据查询失败");
            }
        });
    }
}
