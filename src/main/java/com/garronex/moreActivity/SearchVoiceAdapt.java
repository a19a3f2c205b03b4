/*
 * Adapter for a list of VoiceInfo rows followed by one footer row, with tap-to-play. getItemCount
 * reports one more than the list, and getItemViewType marks the position equal to the list size as
 * the footer. For example, three voices give rows 0 to 2 as items and row 3 as the footer. Row
 * taps go to the OnItemClickListener, which a caller can route into playVoice. playVoice keeps one
 * MediaPlayer and the last row played, so only one clip and one pause icon are active at a time.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.VoiceInfo;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import java.io.IOException;
import java.util.List;

public class SearchVoiceAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //底部刷新
    private int FOOTER = 0;
    private int NORMAL = 1;

    private Context context;
    private List<VoiceInfo> voiceInfoList;
    private MediaPlayer mediaPlayer;
    private OnItemClickListener onItemClickListener;
    /**
     * The row whose icon currently shows pause, reset when the next clip starts.
     */
    private ItemViewHolder lastHolder;

    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder, int position);
    }
    public SearchVoiceAdapt(Context context, List<VoiceInfo> voiceInfoList) {
        this.context = context;
        this.voiceInfoList = voiceInfoList;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are voices; only the extra last position is the footer.
        if (position == voiceInfoList.size()) {
            return FOOTER;
        } else {
            //返回的常规类型
            return NORMAL;
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            //创建ItemViewHolder
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_voice_item, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            //创建FooterVieWholder
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FootViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder ivh = (ItemViewHolder) holder;
            // Only the name is filled in; the size text keeps whatever the layout gives it.
            ivh.voiceName.setText(voiceInfoList.get(position).getVoiceName());
            ivh.itemView.setOnClickListener(view -> {
                // The position is captured when the row is bound and passed straight to the
                // listener.
                onItemClickListener.onItemClick(ivh, position);
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder fvh = (FootViewHolder) holder;
            // The footer's progress bar is always hidden, so the extra row shows no spinner.
            fvh.progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return voiceInfoList.size() + 1;
    }


    /**
     * Starts the clip at position in its row, first releasing whatever clip the previous call
     * started.
     */
    public void playVoice(ItemViewHolder holder, int position) {
        // The last clip, playing, preparing or done, is stopped and released, and its row icon
        // reset, before a new clip starts.
        if (mediaPlayer != null) {
            if (lastHolder != null) {
                lastHolder.play.setImageResource(R.drawable.rings_btn_play);
            }
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The icon switches to pause before buffering starts, so it shows pause while the clip is
        // still loading.
        holder.play.setImageResource(R.drawable.rings_btn_pause);
        lastHolder = holder;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voiceInfoList.get(position).getVoiceUrl());
            // prepareAsync returns at once; playback only starts from the prepared listener set
            // below.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // If the source cannot be set, the row goes back to the play icon and a toast is
            // shown.
            holder.play.setImageResource(R.drawable.rings_btn_play);
            Util.showRedToast("播放失败");
        }
        //异步准备完成后的回调
        mediaPlayer.setOnPreparedListener(player -> {
            // Starting in this callback means the clip plays only once it is prepared.
            player.start();
        });
        // When the clip ends, this row's icon goes back to play.
        mediaPlayer.setOnCompletionListener(player -> {
            if (player != null) {
                holder.play.setImageResource(R.drawable.rings_btn_play);
            }
        });
    }
    /**
     * 内容项的ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.voiceName)
        TextView voiceName;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.size)
        TextView voiceSize;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Footer项的ViewHolder
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
