/*
 * Shows a ranking list of users followed by one footer row. Rows are read straight from the list
 * passed in. getItemCount adds one slot past the data, and getItemViewType marks that last slot as
 * the footer. onCreateViewHolder then inflates either a user row or the footer layout.
 * onBindViewHolder fills a row with its rank, profile fields and follow button, and wires a tap to
 * the click listener, which by default stores the user in State and opens UserInfoActivity.
 */
package com.garronex.RankingChild;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyUtil;
import com.garronex.moreActivity.UserInfoActivity;
import com.garronex.voice.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 配音演员榜
 * */
public class VoiceActorItemAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both for the follow button setup and for launching the profile screen, so it must be
     * able to start activities.
     */
    private Context context;
    /**
     * Replaced by the caller's list in the constructor, so later edits to that list show up after
     * refreshData().
     */
    private List<UserData> userDataList = new ArrayList<>();

    //0:Footer   1:Normal
    private int FOOTER = 0;
    /**
     * Any position other than the one just past the data gets this type.
     */
    private int NORMAL = 1;

    private OnItemClickListener onItemClickListener;

    @Override
    public int getItemViewType(int position) {
        // With 3 users the positions run 0 to 3, and only position 3 equals size(), so it becomes
        // the footer.
        if (position == userDataList.size()) {
            return FOOTER;
        }
        return NORMAL;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public VoiceActorItemAdapt(Context context, List<UserData> userDataList, List<String> userIds) {
        this.context = context;
        this.userDataList = userDataList;
        // The default listener is set here, so row taps work without a call to
        // setOnItemClickListener; passing null to that setter would make taps throw.
        setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this.context, UserInfoActivity.class);
            intent.putExtra("id", this.userDataList.get(position).getObjectId());
            // The user object is cached under its id before the activity starts, so the profile
            // screen can find it by the id extra.
            State.getInstance().setUserData(this.userDataList.get(position).getObjectId(), this.userDataList.get(position));
            this.context.startActivity(intent);
        });
    }

    public void refreshData(){
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than NORMAL falls through to the footer layout.
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.actor_item, parent, false);
            return new VoiceActorViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
        return new FootViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VoiceActorViewHolder) {
            VoiceActorViewHolder vh = (VoiceActorViewHolder) holder;
            // Rank is the 1-based adapter position, so the first row shows "1".
            vh.num.setText(String.valueOf(position + 1));
            UserData userData = userDataList.get(position);
            MyUtil.initFollowBtn(context, vh.attention, userData.getUser());
            vh.name.setText(userData.getNickName());
            GetURLImg.setBitmap(userData.getUserImg(), vh.pic);
            vh.vip.setVisibility(userData.isVIP() ? View.VISIBLE : View.GONE);
            vh.honour.setText(userData.getHonor());
            vh.sex.setImageResource(userData.getGenderIcon());
            vh.packageNum.setText(String.valueOf(userData.getPackageNum()));
            vh.praiseNum.setText(String.valueOf(userDataList.get(position).getLikesNum()));
            // The position is fixed when the row is bound; if the list changes without a refresh,
            // a tap can open a different user or go out of range.
            vh.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(vh.itemView, position));
        } else {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer's progress bar is hidden on every bind, so the footer shows as an empty
            // trailing row.
            footViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still reports one item.
        return userDataList.size() + 1;
    }

    static class VoiceActorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.actor_num)
        TextView num;
        @BindView(R.id.actor_pic)
        ImageView pic;
        @BindView(R.id.actor_name)
        TextView name;
        @BindView(R.id.actor_sex)
        ImageView sex;
        @BindView(R.id.actor_vip)
        ImageView vip;
        @BindView(R.id.actor_package_num)
        TextView packageNum;
        @BindView(R.id.actor_package_praiseNum)
        TextView praiseNum;
        @BindView(R.id.actor_attention)
        Button attention;
        @BindView(R.id.actor_honour)
        TextView honour;

        VoiceActorViewHolder(@NonNull View view) {
            super(view);
            // Triggers the generated binding that fills the annotated fields from this row's view.
            ButterKnife.bind(this, view);
        }

    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progress_bar)
        ContentLoadingProgressBar progressBar;

        FootViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
