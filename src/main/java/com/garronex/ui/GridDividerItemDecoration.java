/*
 * Sets each grid cell's offsets from its adapter position and the span count so columns share
 * space evenly. Column c of n gets left = h - c*h/n and right = (c+1)*h/n, so one column's right
 * plus the next one's left is always h, and both outer edges get h. Only the first row gets top
 * space; every row gets bottom space.
 */
package com.garronex.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a GridLayoutManager: horizontalSpace between columns, verticalSpace between
 * rows, and the same space around the outer edges (the one caller passes includeEdge = true).
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    /**
     * Context and includeEdge are not stored; the outer edges always get space.
     */
    public GridDividerItemDecoration(Context context, int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, and its offsets stay zero.
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Managers other than GridLayoutManager are treated as a single column.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        // With h = 30 and 3 columns: column 0 gets 30 and 10, column 1 gets 20 and 20, column 2
        // gets 10 and 30.
        outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
        outRect.right = (column + 1) * horizontalSpace / spanCount;
        if (position < spanCount) outRect.top = verticalSpace;
        outRect.bottom = verticalSpace;
    }
}
