package com.garronex.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronex.Tool.PixelTool;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Footer of a SwipeRecyclerView that tells the load-more state in one line of text. use() adds it
 * as the list's footer and load-more view. It never changes its own visibility, so a caller that
 * hides it keeps it hidden.
 */
public class CommonLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView {

    private final TextView textView;

    public CommonLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = PixelTool.dpToPx(12);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.GRAY);
        addView(textView);
    }

    public void use(SwipeRecyclerView recyclerView) {
        recyclerView.addFooterView(this);
        recyclerView.setLoadMoreView(this);
    }

    @Override
    public void onLoading() {
        textView.setText("正在加载...");
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (hasMore) {
            textView.setText("");
        } else if (dataEmpty) {
            textView.setText("暂无数据");
        } else {
            textView.setText("没有更多数据了");
        }
    }

    /** Not called: the lists load more automatically. */
    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        textView.setText(errorMessage);
    }
}
