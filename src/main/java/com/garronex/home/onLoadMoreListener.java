package com.garronex.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for lists that load more rows: when a scroll towards the end shows the last row
 * in full, onLoading gets the item count and the last row's position. Works with
 * LinearLayoutManager and GridLayoutManager.
 */
public abstract class onLoadMoreListener extends RecyclerView.OnScrollListener {

    protected abstract void onLoading(int countItem, int lastItem);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy <= 0 || !(manager instanceof LinearLayoutManager)) return;
        int countItem = manager.getItemCount();
        int lastItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
        if (countItem > 0 && lastItem == countItem - 1) {
            onLoading(countItem, lastItem);
        }
    }
}
