/*
 * Adapter for a list of PackageData rows followed by one footer row. getItemCount reports one more
 * than the list size, getItemViewType marks that extra last position as the footer, and both
 * onCreateViewHolder and onBindViewHolder follow that choice. Package rows show name, round
 * thumbnail, listen text, like count and a lock icon decided by MyUtil.isPackageLock. A tap hands
 * the package and its lock view to MyUtil.onPackageClick, and the footer's progress bar is hidden
 * whenever it is bound.
 */
package com.garronex.moreActivity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.PackageData;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyUtil;
import com.garronex.voice.R;

import java.util.List;

public class SortsItemAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int FOOTER = 0;
    private int NORMAL = 1;
    /**
     * The caller's list, held by reference and never changed here; after editing it the caller
     * must notify the adapter.
     */
    private List<PackageData> packageDatas;
    Activity context;

    public SortsItemAdapt(Activity context, List<PackageData> list) {
        this.context = context;
        this.packageDatas = list;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 packages positions 0 to 2 are rows and position 3, equal to the size, is the
        // footer; an empty list yields only the footer at 0.
        if (position == packageDatas.size())
            return FOOTER;
        else
            return NORMAL;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return packageDatas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than NORMAL, which here means FOOTER, gets the footer layout.
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sorts_item, parent, false);
            return new itemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch follows the holder class chosen from getItemViewType, so packageDatas.get is
        // never reached for the footer position.
        if (holder instanceof itemViewHolder) {
            itemViewHolder itemHolder = (itemViewHolder) holder;
            PackageData packageData = packageDatas.get(position);
            itemHolder.sortsName.setText(packageData.getPackageName());
            GetURLImg.setRoundImage(packageData.getPackageThumbUrl(), itemHolder.sortsImg);
            // The two extra icons are hidden for every row; only the lock icon depends on the
            // package.
            itemHolder.iconJian.setVisibility(View.GONE);
            itemHolder.sortsLock.setVisibility(MyUtil.isPackageLock(packageData) ? View.VISIBLE : View.GONE);
            itemHolder.iconYuan.setVisibility(View.GONE);
            itemHolder.praiseTimes.setText(String.valueOf(packageData.getLikesNum()));
            itemHolder.sortsNum.setText(packageData.getListenString());
            // The listener captures this row's package, so it is set again on every bind to stay
            // in step with recycled holders.
            itemHolder.itemView.setOnClickListener(view -> {
                MyUtil.onPackageClick(context, packageData, itemHolder.sortsLock);
            });

        } else {
            FootViewHolder footHolder = (FootViewHolder) holder;
            footHolder.progressBar.setVisibility(View.GONE);
        }

    }


    /**
     * ButterKnife.bind in the constructor fills these fields from the ids given, so the sorts_item
     * layout must contain each one.
     */
    class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sorts_item_img)
        ImageView sortsImg;
        @BindView(R.id.sorts_item_name)
        TextView sortsName;
        @BindView(R.id.sorts_item_jian)
        ImageView iconJian;
        @BindView(R.id.sorts_item_num)
        TextView sortsNum;
        @BindView(R.id.sorts_item_yuan)
        ImageView iconYuan;
        @BindView(R.id.sorts_item_lock)
        ImageView sortsLock;
        @BindView(R.id.sorts_item_praiseTimes)
        TextView praiseTimes;

        public itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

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
}
