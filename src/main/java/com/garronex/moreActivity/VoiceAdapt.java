/*
 * Shows voice packages in a grid and mixes in ad cells for entries flagged isNull. The constructor
 * works out a side margin from the screen width, getItemViewType picks normal, ad or footer by
 * position and flag, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a
 * normal cell from its PackageData. Ad cells load their feed when created and get nothing on bind.
 * Normal cells open the package through MyUtil.onPackageClick rather than through the stored item
 * listener.
 */
package com.garronex.moreActivity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.PackageData;
import com.garronex.MyApplication;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyUtil;
import com.garronex.voice.R;

import java.util.List;

public class VoiceAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public static codes, so other classes can compare against the types this adapter returns.
     */
    public static int FOOTER = 0, NORMAL = 1, AD = 2;
    /**
     * Left and right margin in pixels for each normal cell, fixed at construction.
     */
    private final int space;
    private List<PackageData> packageDataList;
    private OnItemClickListener onItemClickListener;
    private Activity context;

    public VoiceAdapt(Activity context, List<PackageData> packageDataList) {
        this.context = context;
        this.packageDataList = packageDataList;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts 20dp and 330dp to pixels with rounding; at density 2 they give 40 and 660.
        int padding = (int) (dm.density * 20 + 0.5f);
        int width = (int) (330 * dm.density + 0.5f);
        // Splits the leftover width into six shares, one per margin. At 1080 pixels wide and
        // density 2, (1080 - 40 - 660) / 6 is about 63.3, which rounds to 63. A screen narrower
        // than the two widths together clamps to 0.
        space = Math.max((int) ((dm.widthPixels - padding - width) / 6f + 0.5f), 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type is picked only for a position equal to the list size; otherwise the
        // entry's isNull flag chooses an ad cell.
        if (position == packageDataList.size())
            return FOOTER;
        else if (packageDataList.get(position).isNull)
            return AD;
        else
            return NORMAL;
    }

    @Override
    public int getItemCount() {
        // Counts only list entries, with no extra slot added.
        return packageDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        if (viewType == NORMAL) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == AD) {
            view = LayoutInflater.from(context).inflate(R.layout.feed_container, parent, false);
            // The feed loads into the container while the holder is created, so it happens once
            // per created holder, not on each bind.
            MyApplication.get().loadFeed(context, view.findViewById(R.id.feed_container));
            // An anonymous holder is enough because ad cells have no fields to bind.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.footer, parent, false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder item = (ItemViewHolder) holder;
            final PackageData data = packageDataList.get(position);
            // Each bind resets the visibility of load, original and recommend, since RecyclerView
            // reuses holders across positions.
            item.load.setVisibility(View.GONE);
            item.name.setText(data.getPackageName());
            GetURLImg.setRoundImage(data.getPackageThumbUrl(), item.packageImg);
            item.original.setVisibility(View.VISIBLE);
            item.recommend.setVisibility(View.GONE);
            item.num.setText(data.getListenString());
            // The lock icon shows only when MyUtil.isPackageLock reports the package as locked.
            item.lock.setVisibility(MyUtil.isPackageLock(data) ? View.VISIBLE : View.GONE);
            // The click goes to MyUtil.onPackageClick with the activity, the package and the lock
            // view; the stored onItemClickListener is not called here.
            item.itemView.setOnClickListener(v -> MyUtil.onPackageClick(context, data, item.lock));
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            footHolder.progressBar.setVisibility(View.GONE);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grid_item_load)
        ImageView load;
        @BindView(R.id.grid_item_jian)
        ImageView recommend;
        @BindView(R.id.grid_video_lock)
        ImageView lock;
        @BindView(R.id.grid_word_yuan)
        ImageView original;
        @BindView(R.id.grid_item_img)
        ImageView packageImg;
        @BindView(R.id.grid_item_num)
        TextView num;
        @BindView(R.id.grid_item_name)
        TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cast holds only when the RecyclerView uses a GridLayoutManager, since an item
            // view inflated with its parent takes its layout params from that parent.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = space;
            layoutParams.rightMargin = space;
            // Setting the params back applies the new margins to the cell.
            itemView.setLayoutParams(layoutParams);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
