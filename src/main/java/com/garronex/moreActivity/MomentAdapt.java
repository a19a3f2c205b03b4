/*
 * Binds a list of MomentData to RecyclerView rows that show the author, time, text, image grid,
 * like control, optional voice clip, tag and counters. A footer row type hides its progress bar.
 * Rows are created by onCreateViewHolder from the type chosen in getItemViewType and filled in
 * onBindViewHolder, which wires taps to the voice player, the detail screen and the external item
 * listener. Voice playback state lives in the adapter as one MediaPlayer plus the last holder
 * whose icon is animating, so starting a clip stops the previous one. One LoadingDialog, created
 * with the adapter, is shared by every row's like button.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.garronex.Data.MomentData;
import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyUtil;
import com.garronex.entity.MomentImageInfo;
import com.garronex.infra.util.TimeUtil;
import com.garronex.voice.R;
import com.perfectgames.ui.LoadingDialog;

import java.io.IOException;
import java.util.List;

public class MomentAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MomentData> momentDataList;
    /**
     * Only one player exists at a time; playVoice releases the current one before creating the
     * next.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the row whose voice icon was last animated, so that animation can be stopped when
     * another clip starts.
     */
    private ItemViewHolder lastHolder;
    private OnItemClickListener onItemClickListener;
    private LoadingDialog loadingDialog;
    private int FOOTER = 0;
    private int NORMAL = 1;

    public MomentAdapt(Context context, List<MomentData> momentDataList) {
        this.context = context;
        this.momentDataList = momentDataList;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last moment maps to the footer type; every earlier position
        // is a normal row.
        if (position == momentDataList.size()){
            return FOOTER;
        }
        return NORMAL;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL){
            View view = LayoutInflater.from(context).inflate(R.layout.dynamic_info_item,parent,false);
            return new ItemViewHolder(view);
        }else {
            //脚布局
            View view = LayoutInflater.from(context).inflate(R.layout.footer,parent,false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            MomentData data = momentDataList.get(position);
            UserData userData = new UserData(momentDataList.get(position).getUser());
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.createTime.setText(TimeUtil.getTimeFormatText(data.getCreateTime()));
            viewHolder.attention.setVisibility(View.GONE);
            // Views whose visibility varies are set in both directions on each bind, because a
            // recycled holder keeps whatever the previous row left.
            viewHolder.vipImg.setVisibility(userData.isVIP()?View.VISIBLE:View.GONE);
            GetURLImg.setBitmap(userData.getUserImg(),viewHolder.userImg);
            viewHolder.userName.setText(userData.getNickName());
            //九宫格显示图片
            MyUtil.initNglImageView(viewHolder.trendsGrid, data.getMomentImageInfos());

            //点赞
            MyUtil.initLikeBtn(context,data,viewHolder.praiseTimes,viewHolder.praise,loadingDialog);

            viewHolder.content.setText(data.getContent());

            //语音
            if (data.getVoiceInfo()!=null){
                viewHolder.trendsVoice.setVisibility(View.VISIBLE);
                viewHolder.voiceTime.setText(data.getVoiceTimeString());
                // The URL is read from the voice info under voiceUrl when the area is tapped, not
                // at bind time.
                viewHolder.trendsVoice.setOnClickListener(view ->
                        playVoice(viewHolder, data.getVoiceInfo().getString("voiceUrl")));
            }else {
                viewHolder.trendsVoice.setVisibility(View.GONE);
            }

            // Formatting with %s turns a null tag into the text null instead of throwing.
            viewHolder.tag.setText(String.format("%s",data.getTag()));
            viewHolder.shareTimes.setText("0");
            viewHolder.discussTimes.setText(String.valueOf(data.getCommentsNum()));

            viewHolder.more.setOnClickListener(view -> {});
            viewHolder.discuss.setOnClickListener(view -> {
                Intent intent = new Intent(context,MomentDetailActivity.class);
                // The whole MomentData is put in the intent, so MomentDetailActivity receives it
                // as an extra under the key moment.
                intent.putExtra("moment",data);
                context.startActivity(intent);
            });
            // setOnItemClickListener must be called before a row is tapped, because this handler
            // calls the listener without a null check; position is the value captured at bind
            // time.
            viewHolder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(viewHolder.itemView,position));
        } else {
            //脚部局
            FootViewHolder viewHolder = (FootViewHolder) holder;
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 播放语音
     * @param holder item
     * @param url 语音url
     */
    public void playVoice(ItemViewHolder holder,String url){
        // Order matters when the same row is tapped again: the old animation is stopped before the
        // new one starts on that icon.
        if (lastHolder!=null){
            MyUtil.stopAnim(lastHolder.voiceIcon);
        }
        MyUtil.playRotationAni(holder.voiceIcon);
        //再次播放时将上一个媒体（播放中、准备中或已播完）停止并释放
        if (mediaPlayer!=null){
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field after release keeps later code from touching a released player.
            mediaPlayer = null;
        }
        lastHolder = holder;
        // Example: tapping row A and then row B releases A's player, points lastHolder at B and
        // prepares a new player for B's URL.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins only in the prepared callback set
            // below.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // If the data source fails, the icon stops spinning; the new player stays assigned and
            // is released on the next call.
            MyUtil.stopAnim(holder.voiceIcon);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            // Starts mp, the player that finished preparing.
            mp.start();

            //当播放结束时执行操作
            mp.setOnCompletionListener(mp1 -> MyUtil.stopAnim(holder.voiceIcon));
        });


    }

    @Override
    public int getItemCount() {
        return momentDataList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the ids in each annotation.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.dynamic_vip) ImageView vipImg;
        @BindView(R.id.dynamic_userImg) ImageView userImg;
        @BindView(R.id.voice_icon) ImageView voiceIcon;
        @BindView(R.id.dynamic_userName) TextView userName;
        @BindView(R.id.dynamic_attention) Button attention;
        @BindView(R.id.ngl_images) NineGridImageView<MomentImageInfo> trendsGrid;
        @BindView(R.id.dynamic_text) TextView content;
        @BindView(R.id.dynamic_time) TextView createTime;
        @BindView(R.id.dynamic_voice) RelativeLayout trendsVoice;
        @BindView(R.id.dynamic_trends_time) TextView voiceTime;
        @BindView(R.id.dynamic_tag) Button tag;
        @BindView(R.id.dynamic_share_times) TextView shareTimes;
        @BindView(R.id.dynamic_discuss) LinearLayout discuss;
        @BindView(R.id.dynamic_discuss_times) TextView discussTimes;
        @BindView(R.id.dynamic_praise_times) TextView praiseTimes;
        @BindView(R.id.dynamic_praise) ImageView praise;
        @BindView(R.id.dynamic_more) ImageButton more;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.progress_bar) ContentLoadingProgressBar progressBar;
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Callback for taps on a whole row; it receives the row view and the adapter position captured
     * at bind time.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
