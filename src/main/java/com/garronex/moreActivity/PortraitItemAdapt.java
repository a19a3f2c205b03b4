/*
 * Adapts a list of AvatarData for a RecyclerView and adds one footer row after the last item. Rows
 * use the portrait_item layout and the footer uses the footer layout with a progress bar. Holders
 * get their views from ButterKnife through the _ViewBinding classes. Binding touches only the
 * footer, whose progress bar it hides.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.AvatarData;
import com.garronex.voice.R;

import java.util.List;

public class PortraitItemAdapt extends RecyclerView.Adapter {
    /**
     * Read on every count and view-type query, so changes to this list appear once the adapter is
     * notified.
     */
    private List<AvatarData> avatarDataList;
    private Context context;

    /**
     * View-type codes. onCreateViewHolder treats any code other than NORMAL as the footer.
     */
    private int FOOTER = 0;
    private int NORMAL = 1;

    public PortraitItemAdapt(Context context, List<AvatarData> avatarDataList) {
        this.context = context;
        this.avatarDataList = avatarDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 avatars the count is 4, positions 0 to 2 are NORMAL, and position 3 is
        // the footer. An empty list yields only the footer.
        if (position == avatarDataList.size()) {
            return FOOTER;
        }
        return NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not an ItemViewHolder is taken to be the footer, which holds because
        // onCreateViewHolder builds only these two types.
        if (!(holder instanceof ItemViewHolder)) {
            ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row that follows the last avatar.
        return avatarDataList.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.portrait_item_img)
        ImageView img;

        @BindView(R.id.portrait_item_name)
        TextView name;

        @BindView(R.id.portrait_item_grid)
        GridView grid;

        @BindView(R.id.portrait_item_tag)
        TextView tag;

        @BindView(R.id.portrait_item_num)
        TextView num;

        @BindView(R.id.allImg)
        Button allImg;

        public ItemViewHolder(@NonNull View itemView) {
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
