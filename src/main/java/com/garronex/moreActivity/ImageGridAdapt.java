/*
 * Supplies a three-column grid of square image cells, each loaded from a URL in the list given to
 * the constructor. The cell size is computed once from the screen width and reused by getView.
 * getCount decides whether every URL or only the first six are shown.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garronex.Tool.GetURLImg;
import com.garronex.voice.R;

import java.util.List;

public class ImageGridAdapt extends BaseAdapter {
    private Context context;
    private List<String> urls;
    private boolean isAll;
    private int gridWidth;

    public ImageGridAdapt(Context context, List<String> urls, boolean isAll) {
        this.context = context;
        this.urls = urls;
        this.isAll = isAll;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Example: on a screen 1080 pixels wide, (1080 - 20) / 3 gives 353 pixels per side,
        // because integer division drops the remainder.
        gridWidth = (displayMetrics.widthPixels - 20) / 3;
    }

    @Override
    public int getCount() {
        if(isAll){
            return urls.size();
        }else {
            // In this mode urls must hold at least six entries, since getView reads urls.get(i)
            // for positions 0 to 5.
            return 6;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.grid_item,null);
        //宽高均为(屏幕宽度-20)的三分之一
        ImageView img = view.findViewById(R.id.img);
        // Inflating with a null parent drops the root's XML layout params, so square params of
        // gridWidth on each side are set explicitly.
        view.setLayoutParams(new AbsListView.LayoutParams(gridWidth, gridWidth));
        GetURLImg.setBitmap(urls.get(i), img);
        return view;
    }
}
