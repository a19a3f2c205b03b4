/*
 * Shows the current user's avatar, nickname and coin count, all read from
 * `State.getInstance().currUserData`. Below them is a list backed by `IntegralAdapt`, with
 * pull-to-refresh, a load-more scroll listener and dividers. The store entry is hidden, and its
 * click handler only shows a toast.
 */
package com.garronex.moreActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garronex.Data.State;
import com.garronex.Tool.GetURLImg;
import com.garronex.home.onLoadMoreListener;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.voice.R;

public class MyIntegralActivity extends BaseActivity {

    private SwipeRefreshLayout swipe;
    /**
     * Paging offset for the list; `refresh` resets it to 0.
     */
    private int skip;
    private IntegralAdapt adapt;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = findViewById(R.id.myIntegral_back);
        back.setOnClickListener(v -> finish());

        TextView store = findViewById(R.id.myIntegral_store);
        // Hidden, so the toast handler set next runs only if the view is made visible elsewhere.
        store.setVisibility(View.GONE);
        store.setOnClickListener(v -> Toast.makeText(MyIntegralActivity.this, "暂未开通", Toast.LENGTH_LONG).show());


        // 头像
        ImageView portrait = findViewById(R.id.myIntegral_img);
        GetURLImg.setBitmap(State.getInstance().currUserData.getUserImg(), portrait);

        // 昵称
        TextView nickName = findViewById(R.id.myIntegral_name);
        nickName.setText(State.getInstance().currUserData.getNickName());

        // 积分信息
        TextView integral_state = findViewById(R.id.myIntegral_integral);
        // The coin count is formatted as a whole number followed by the unit text.
        integral_state.setText(String.format("%d积分", State.getInstance().currUserData.getCoin()));


        swipe = findViewById(R.id.myIntegral_swipe);
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);


        RecyclerView recyclerView = findViewById(R.id.myIntegral_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The adapter gets only the context here; no data list is passed to it from this class.
        adapt = new IntegralAdapt(this);
        recyclerView.setAdapter(adapt);

        // The load-more callback receives the item count and the last visible position, and it is
        // left empty here.
        recyclerView.addOnScrollListener(new onLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {

            }
        });

        swipe.setOnRefreshListener(this::refresh);


        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, R.drawable.item_divider));
    }

    private void refresh() {
        skip = 0;


    }


}
