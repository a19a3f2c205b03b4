/*
 * Shows one tab of voice packages whose review field is 4, paged with limit and skip. Each time
 * the tab becomes visible, refresh clears the lists, resets skip and picks the query from the tab
 * title: "最新" orders by createdAt, "最热" by praiseCount, and any other title is matched against the
 * tag field. sort remembers that choice so load-more requests run the same query as the refresh.
 * loadPackages appends each page to packageDataList and objIds, which stay aligned by position for
 * the click handler.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.alibaba.fastjson.JSON;
import com.garronex.Data.PackageData;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.home.PacketActivity;
import com.garronex.home.onLoadMoreListener;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.leancloud.LCObserver;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AllSortsFragment extends Fragment {
    private SortsItemAdapt adapt;
    private List<PackageData> packageDataList=new ArrayList<>();
    private List<String> objIds = new ArrayList<>();
    private List<UserData> userDataList=new ArrayList<>();
    private int skip=0;
    private SwipeRefreshLayout swipe;
    private String tag;
    /** The order of this tab's query (null on a tag tab), kept for loading more. */
    private String sort;
    private Context mContext;
    private int index;
    /**
     * The tab title reaches the fragment only this way; refresh reads it back under the key "tag".
     */
    public static Fragment newInstance(String tab){
        AllSortsFragment fragment = new AllSortsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tab);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view=inflater.inflate(R.layout.fragment_tab,container,false);

        swipe=view.findViewById(R.id.swipe);
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);
        RecyclerView recyclerView=view.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapt=new SortsItemAdapt(getActivity(),packageDataList);
        recyclerView.setAdapter(adapt);

        // Runs when the list is scrolled near its end. A null sort marks a tag tab, so the tag is
        // passed; a sort tab passes null, as refresh does.
        recyclerView.addOnScrollListener(new onLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                loadPackages(sort==null?tag:null,sort);
            }
        });
        // Pulling down reloads from the first page.
        swipe.setOnRefreshListener(this::refresh);

        adapt.setOnItemClickListener((v, position) -> {
            Intent intent=new Intent(mContext, PacketActivity.class);
            intent.putExtra("user",userDataList.get(position));
            intent.putExtra("package",packageDataList.get(position));
            intent.putExtra("objId",objIds.get(position));
            startActivity(intent);
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL,R.drawable.item_divider));
        return view;
    }

    private void refresh(){
        packageDataList.clear();
        objIds.clear();
        userDataList.clear();
        tag=getArguments().getString("tag");
        index=0;
        skip=0;
        // The assignments inside the calls also store the order in sort for later pages; on "最热",
        // sort becomes "praiseCount" and loadPackages(null,"praiseCount") runs.
        if(tag.equals("最新"))
            loadPackages(null,sort="createdAt");
        else if(tag.equals("最热"))
            loadPackages(null,sort="praiseCount");
        else
            loadPackages(tag,sort=null);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets this hint when the tab is shown, so every visit to the tab reloads it
        // from the first page.
        if (getUserVisibleHint()) {
            refresh();
        }
    }
    /**
     * params is the tag on a tag tab and null on a sort tab; a null sort selects the tag filter.
     */
    private void loadPackages(Object params,String sort){
        LCQuery<LCObject> query=new LCQuery<>("Packages");
        // Only rows with review 4 appear on any tab.
        query.whereEqualTo("review",4);
        if(sort==null)
            query.whereEqualTo("tag",params);
        else{
            // Both callers pass params as null on a sort tab, so the info condition is given null.
            query.whereNotEqualTo("info",params);
            query.orderByDescending(sort);
        }
        // The page size is the shared limitOrSkip; skip is the offset of the page, advanced by
        // the rows each page brings.
        query.limit(State.getInstance().limitOrSkip);
        query.skip(skip);
        Observable<List<LCObject>> observable=query.findInBackground();
        observable.subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<LCObject> objects) {
                for(int i=0;i<objects.size();i++){
                    // The package is built from each row's "info" JSON; the row's object id is
                    // set on it (MyUtil.onPackageClick opens it by that id) and stored at the same
                    // position in objIds.
                    PackageData packageData = JSON.parseObject(objects.get(i).getJSONObject("info").toString(),PackageData.class);
                    packageData.setObjectId(objects.get(i).getObjectId());
                    packageDataList.add(packageData);
                    objIds.add(objects.get(i).getObjectId());
                }
                // skip grows by the rows actually returned: with a limit of 20, a full first page
                // makes the next request skip 20, and a short page of 7 after that moves it to 27.
                skip+=objects.size();
                adapt.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure leaves skip and the lists unchanged, so the next load asks for the
                // same page again.
                swipe.setRefreshing(false);
                Util.showRedToast("数据查询失败");
            }
        });
    }
}
