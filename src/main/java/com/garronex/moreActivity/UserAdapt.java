/*
 * Shows a list of users in a RecyclerView followed by one footer row. getItemCount adds one slot
 * past the list, getItemViewType marks that last slot as the footer, onCreateViewHolder inflates a
 * user row or the footer layout by that type, and onBindViewHolder fills a row from the UserData
 * at the same position. Row clicks go to the listener given through setOnItemClickListener, which
 * has to be set before a row is tapped because the click handler calls it directly.
 */
package com.garronex.moreActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyUtil;
import com.garronex.voice.R;

import java.util.List;

public class UserAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes; onCreateViewHolder treats any type other than NORMAL as the footer.
     */
    private int FOOTER = 0, NORMAL = 1;
    private List<UserData> userDataList;
    private OnItemClickListener onItemClickListener;

    public UserAdapt(List<UserData> userDataList) {
        this.userDataList = userDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // With three users, positions 0 to 2 are rows and position 3, equal to the size, is the
        // footer.
        if (position == userDataList.size())
            return FOOTER;
        else
            return NORMAL;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        if (viewType == NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Returns before reading the list when it is null or empty, leaving the row's views as
            // they were.
            if (userDataList == null || userDataList.size() == 0) {
                return;
            }
            // Positions below the list size map one to one onto users, since the footer only takes
            // the slot after them.
            UserData data = userDataList.get(position);
            GetURLImg.setBitmap(data.getUserImg(), itemHolder.userImg);
            itemHolder.userName.setText(data.getNickName());
            itemHolder.sex.setImageResource(data.getGenderIcon());
            itemHolder.introduce.setText(data.getIntroduce());
            // Sets up the follow button for the user this row shows.
            MyUtil.initFollowBtn(itemHolder.attention.getContext(), itemHolder.attention, data.getUser());
            // The lambda captures the position given at bind time and reports it together with the
            // row's view.
            itemHolder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(itemHolder.itemView, position));
        } else {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // The footer's progress bar is hidden on every bind.
            footHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer slot, so an empty list still yields one item: the footer.
        return userDataList.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_userImg)
        ImageView userImg;
        @BindView(R.id.item_userName)
        TextView userName;
        @BindView(R.id.item_sex)
        ImageView sex;
        @BindView(R.id.item_userIntroduce)
        TextView introduce;
        @BindView(R.id.item_attention)
        Button attention;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view; they stay null until this runs.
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

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
