/*
 * Lists voice packages whose name contains the current search key, fetched from LeanCloud in pages
 * of twenty. refresh and the swipe gesture query from offset 0 and replace the list. The load-more
 * listener appends the next page, using the current list size as the skip. Results go into
 * packageDataList, the same list instance given to SortsItemAdapt, so notifyDataSetChanged is
 * enough to redraw. The key lives in State, where SearchActivity sets it, and onResume does
 * nothing while it is null.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.garronex.Data.PackageData;
import com.garronex.Data.State;
import com.garronex.Tool.MyUtil;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.leancloud.LCObserver;
import com.garronex.ui.CommonLoadMoreView;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchPackageFragment extends Fragment {

    private Context mContext;
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private List<PackageData> packageDataList = new ArrayList<>();
    /**
     * Page size, also used to judge whether more rows may exist: a page that comes back full keeps
     * load-more enabled.
     */
    private final int limit = 20;
    private SortsItemAdapt adapt;

    public static Fragment newInstance() {
        return new SearchPackageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        View parentView = inflater.inflate(R.layout.fragment_tab, container, false);
        recyclerView = parentView.findViewById(R.id.recycler);
        swipe = parentView.findViewById(R.id.swipe);
        // The spinner starts hidden and uses the app's main colour on a white disc.
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapt = new SortsItemAdapt(getActivity(), packageDataList);
        //设置适配器数据
        recyclerView.setAdapter(adapt);

        //不显示加载文字
        CommonLoadMoreView loadMoreView = new CommonLoadMoreView(mContext);
        loadMoreView.use(recyclerView);
        // The load-more footer is attached but kept hidden, so no loading text appears at the
        // bottom.
        loadMoreView.setVisibility(View.GONE);
        recyclerView.setLoadMoreListener(() -> {
            //加载更多的监听，开始请求数据
            searchPackage(State.getInstance().key, false);
        });
        swipe.setOnRefreshListener(() ->{
            refresh(State.getInstance().key);
        });
        //显示分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.item_divider);
        recyclerView.addItemDecoration(dividerItemDecoration);
       
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(State.getInstance().key == null) return;
        // An empty list means nothing has been fetched for this key yet, so a first query runs;
        // otherwise the rows already held are redrawn.
        if (packageDataList.size() == 0) {
            swipe.setRefreshing(true);
            refresh(State.getInstance().key);
        } else {
            adapt.notifyDataSetChanged();
            swipe.setRefreshing(false);
        }
    }


    /**
     * Called by SearchActivity on the done action and by the swipe gesture; it shows the spinner
     * before the query is sent.
     */
    public void refresh(String key) {
        swipe.setRefreshing(true);
        searchPackage(key, true);
    }


    private void searchPackage(String key, final boolean clear) {
        LCQuery<LCObject> query = MyUtil.getPackageQuery();
        query.whereContains("packageName", key);
        query.limit(limit);
        // For example, with 40 rows loaded, a load-more skips 40 and asks for rows 41 to 60, while
        // a refresh always skips 0.
        query.skip(clear ? 0 : packageDataList.size());
        // Sorted by likes, then comments, then creation time, all descending; each later key only
        // breaks ties in the earlier ones.
        query.addDescendingOrder("likesNum");
        query.addDescendingOrder("commentsNum");
        query.addDescendingOrder("createdAt");
        query.findInBackground().subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onNext(List<LCObject> lcPackageList) {
                // The list is cleared inside the callback, not before the query, so old rows stay
                // on screen until new ones arrive.
                if(clear) packageDataList.clear();
                for (int i = 0; i < lcPackageList.size(); i++) {
                    packageDataList.add(new PackageData(lcPackageList.get(i)));
                }
                swipe.setRefreshing(false);
                adapt.notifyDataSetChanged();
                // The first argument says whether the whole list is empty, the second whether this
                // page was full; for example 20 of 20 keeps load-more on, while 12 ends it.
                recyclerView.loadMoreFinish(packageDataList.size() == 0, lcPackageList.size() == limit);
            }

            @Override
            public void onError(Throwable e) {
                Util.showRedToast("数据加载出错");
                // On failure the spinner is stopped as well as the load-more state being set, so
                // neither indicator keeps spinning.
                swipe.setRefreshing(false);
                recyclerView.loadMoreError(0, "数据加载出错");
            }
        });

    }

}
