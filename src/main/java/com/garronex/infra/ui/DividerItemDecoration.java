package com.garronex.infra.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The list divider of androidx, drawn with the given drawable (R.drawable.item_divider).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
