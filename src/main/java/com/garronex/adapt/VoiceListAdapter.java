package com.garronex.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.Data.PackageData;
import com.garronex.Data.VoiceInfo;
import com.garronex.infra.util.TimeUtil;
import com.garronex.playback.PlayerManager;
import com.garronex.voice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The voices of one cloud package: name and length per row. playVoice plays a row's url through
 * PlayerManager, one voice at a time; a second tap on the playing row stops it. With checkable set,
 * each row also shows a CheckBox (MultiCollectActivity picks voices with it).
 */
public class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.ItemViewHolder> {
    private Context context;
    private List<VoiceInfo> voiceInfoList;
    private boolean checkable;
    private boolean[] checked;
    /**
     * Row whose voice is playing, or -1.
     */
    private int playingPosition = -1;
    private OnItemClickListener onItemClickListener;

    public VoiceListAdapter(Context context, PackageData packageData, boolean checkable) {
        this.context = context;
        this.voiceInfoList = packageData.getVoices();
        this.checkable = checkable;
        this.checked = new boolean[voiceInfoList.size()];
    }

    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.voice_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        VoiceInfo voiceInfo = voiceInfoList.get(position);
        holder.name.setText(voiceInfo.getVoiceName());
        holder.time.setText(TimeUtil.millisToRecordingTime(voiceInfo.getVoiceTime()));
        holder.play.setImageResource(position == playingPosition ? R.drawable.rings_btn_pause : R.drawable.rings_btn_play);

        holder.check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checked[position]);
        holder.check.setOnCheckedChangeListener((button, isChecked) -> checked[position] = isChecked);

        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return voiceInfoList.size();
    }

    /**
     * Stops the voice that plays now; unless that was this row's, starts this row's voice and
     * shows the pause icon until it ends.
     */
    public void playVoice(ItemViewHolder holder, int position) {
        int last = playingPosition;
        PlayerManager.getInstance().stopPlayVoice();
        playingPosition = -1;
        if (last != -1) {
            notifyItemChanged(last);
        }
        if (last == position) {
            return;
        }
        playingPosition = position;
        holder.play.setImageResource(R.drawable.rings_btn_pause);
        PlayerManager.getInstance().startPlayVoice(voiceInfoList.get(position).getVoiceUrl(), 0, () -> {
            if (playingPosition == position) {
                playingPosition = -1;
                notifyItemChanged(position);
            }
        });
    }

    /**
     * The checked voices, in list order.
     */
    public List<VoiceInfo> getCheckedVoices() {
        List<VoiceInfo> list = new ArrayList<>();
        for (int i = 0; i < voiceInfoList.size(); i++) {
            if (checked[i]) {
                list.add(voiceInfoList.get(i));
            }
        }
        return list;
    }

    /**
     * Stops and releases the player if one of these voices plays.
     */
    public void onDestroy() {
        if (playingPosition != -1) {
            playingPosition = -1;
            PlayerManager.getInstance().stopPlayVoice();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView play;
        TextView name;
        TextView time;
        public CheckBox check;

        public ItemViewHolder(View view) {
            super(view);
            play = view.findViewById(R.id.voice_item_play);
            name = view.findViewById(R.id.voice_item_name);
            time = view.findViewById(R.id.voice_item_time);
            check = view.findViewById(R.id.voice_item_check);
        }
    }
}
