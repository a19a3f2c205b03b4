/*
 * Lists voice search results for the key held in State, one page at a time, in a vertical list. A
 * full reload goes through refresh, which resets the offset and empties the list before
 * searchVoice queries VoiceInfo objects whose name contains the key. Scrolling to the end and
 * pull-to-refresh both re-enter that same path. Each result's "info" JSON becomes a VoiceInfo
 * appended to voiceInfoList, the list the adapter draws from, so the adapter redraws only when the
 * query completes or fails.
 */
package com.garronex.moreActivity;

import android.content.Context;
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
import cn.leancloud.json.JSON;

import com.garronex.Data.State;
import com.garronex.Data.VoiceInfo;
import com.garronex.home.onLoadMoreListener;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchVoiceFragment extends Fragment {
    private Context mContext;
    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;
    private SearchVoiceAdapt adapt;
    /**
     * Handed by reference to the adapter, so clear and add here change what it shows, but it
     * repaints only on notifyDataSetChanged.
     */
    private List<VoiceInfo> voiceInfoList = new ArrayList<>();
    /**
     * Offset for the next page; refresh puts it back to 0 and onComplete moves it forward.
     */
    private int skip = 0;

    public static Fragment newInstance() {
        return new SearchVoiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        final View view = inflater.inflate(R.layout.fragment_tab, container, false);

        swipe = view.findViewById(R.id.swipe);
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);
        recyclerView = view.findViewById(R.id.recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapt = new SearchVoiceAdapt(mContext, voiceInfoList);
        recyclerView.setAdapter(adapt);
        // Row clicks are passed back to the adapter, which plays the voice for that holder and
        // position.
        adapt.setOnItemClickListener((holder, position) -> adapt.playVoice(holder, position));
        // On reaching the end of the list the next page for the current key is fetched without
        // clearing, so new rows append after the old ones.
        recyclerView.addOnScrollListener(new onLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                searchVoice(State.getInstance().key);
            }
        });

        // Pull-to-refresh reloads from offset 0 using whatever key State holds at that moment.
        swipe.setOnRefreshListener(() -> refresh(State.getInstance().key));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL, R.drawable.item_divider));
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only on becoming visible with a key set; an empty list loads the first page, while
        // existing rows are just redrawn and the spinner stopped, so returning to the page does
        // not query again.
        if (getUserVisibleHint()) {
            if (State.getInstance().key != null) {
                if (voiceInfoList.size() == 0)
                    refresh(State.getInstance().key);
                else {
                    adapt.notifyDataSetChanged();
                    swipe.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Offset and list are reset before the query, so its results replace the old rows instead of
     * following them.
     */
    public void refresh(String key) {
        skip = 0;
        voiceInfoList.clear();
        searchVoice(key);
    }


    /**
     * Asks for one page: names containing key, at most State's limitOrSkip rows, starting at skip.
     * The list is not cleared here, so the caller decides between appending (scroll) and replacing
     * (refresh).
     */
    private void searchVoice(String key) {
        LCQuery<LCObject> query = new LCQuery<>("VoiceInfo");
        query.whereContains("name", key);
        query.limit(State.getInstance().limitOrSkip);
        query.skip(skip);
        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            public void onSubscribe(Disposable disposable) {
            }

            // Parses each object's "info" field into a VoiceInfo and appends it in the order
            // returned; no redraw happens until onComplete.
            public void onNext(List<LCObject> list) {
                for (int i = 0; i < list.size(); i++) {
                    VoiceInfo voiceInfo = JSON.parseObject(list.get(i).getJSONObject("info").toString(), VoiceInfo.class);
                    voiceInfoList.add(voiceInfo);
                }

            }

            // On failure the rows already added stay, the list is redrawn, the spinner stops and a
            // red error toast appears.
            public void onError(Throwable throwable) {
                adapt.notifyDataSetChanged();
                swipe.setRefreshing(false);
                Util.showRedToast("数据加载出错");
            }

            // Each completed query advances the offset by 20, giving 0, 20, 40. If the query
            // errors, this block does not run: the offset stays, and onError redraws.
            public void onComplete() {
                skip += 20;
                adapt.notifyDataSetChanged();
                swipe.setRefreshing(false);
                System.out.println("刷新");
            }
        });

    }
}
