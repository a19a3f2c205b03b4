/*
 * Adapts the activity's comment list to a RecyclerView with one extra footer row at the end. Item
 * count is the list size plus one, getItemViewType marks the position equal to the size as the
 * footer, and onCreateViewHolder and onBindViewHolder choose layout and filling by that type. The
 * list is held by reference, so the owner's changes show once it notifies the adapter. An optional
 * OnItemClickListener receives taps on comment rows.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.CommentInfo;
import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.infra.util.TimeUtil;
import com.garronex.voice.R;

import java.util.Date;
import java.util.List;

public class CommentAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids: the footer is 0 and a comment row is 1.
     */
    private int FOOTER = 0;
    private int NORMAL = 1;
    private List<CommentInfo> commentInfos;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Null until setOnItemClickListener is called; taps are ignored while null, and the check runs
     * at tap time, so a listener set later still applies.
     */
    private OnItemClickListener onItemClickListener;

    public CommentAdapt(Context context, List<CommentInfo> commentInfos) {
        this.context = context;
        this.commentInfos = commentInfos;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 comments, positions 0 to 2 are rows and position 3 is the footer; with none,
        // position 0 is the footer.
        if (position == commentInfos.size()) {
            return FOOTER;
        } else {
            return NORMAL;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than NORMAL gets the footer layout.
        if (viewType == NORMAL) {
            view = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.footer, parent, false);
            return new FootViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Author name and avatar come from the comment's user object, wrapped in a new
            // UserData on each bind.
            UserData userData = new UserData(commentInfos.get(position).getUser());
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            GetURLImg.setBitmap(userData.getUserImg(), itemViewHolder.userImg);
            itemViewHolder.userName.setText(userData.getNickName());
            itemViewHolder.content.setText(commentInfos.get(position).getCommentContent());
            itemViewHolder.praise.setText(String.valueOf(commentInfos.get(position).getLikesNum()));
            Date createTime = commentInfos.get(position).getCreatedAt();
            // Creation time is shown as text formatted by TimeUtil.
            itemViewHolder.time.setText(TimeUtil.getTimeFormatText(createTime));
            itemViewHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Reports the row view and the position it was bound at.
                    onItemClickListener.onItemClick(itemViewHolder.itemView, position);
                }
            });
        } else {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer's progress bar is hidden on every bind.
            footViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer, so an empty list still gives one row.
        return commentInfos.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_item_userImg)
        ImageView userImg;
        @BindView(R.id.comment_item_userName)
        TextView userName;
        @BindView(R.id.comment_item_time)
        TextView time;
        @BindView(R.id.comment_item_content)
        TextView content;
        @BindView(R.id.comment_item_praise)
        TextView praise;
        @BindView(R.id.content_item_replyUser)
        TextView replyUser;
        @BindView(R.id.content_item_replyTxt)
        TextView replyTxt;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this call.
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
