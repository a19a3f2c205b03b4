/*
 * Lists recorded voices with name, mode label and duration, and lets each one be deleted, renamed
 * or played. Playback is tracked for one row at a time. play stores that row's holder, its
 * duration and a start time, and a handler message then polls every 100 ms until the elapsed time
 * reaches the duration, resets the play icon and stops the player. Row taps go to the listener
 * with the holder that play expects. Delete and rename change both this list and the files kept by
 * VofManager.
 */
package com.garronex.adapt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Tool.MyDialog;
import com.garronex.infra.util.TimeUtil;
import com.garronex.infra.util.WeakHandler;
import com.garronex.playback.PlayerManager;
import com.garronex.vof.VofInfo;
import com.garronex.vof.VofItemInfo;
import com.garronex.vof.VofManager;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import java.util.List;

public class MyVoiceAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Handler.Callback {

    private Context context;
    private List<VofItemInfo> vofItemInfoList;
    /**
     * This handler delivers its messages to this adapter's handleMessage.
     */
    private WeakHandler handler;
    private int UPDATE_PLAYING_INTERVAL = 100;
    private int PLAYING_VOICE = 2;
    /**
     * recordTime is the item's duration in milliseconds and startPlayTime is the wall-clock start.
     * Their difference decides when playback counts as done.
     */
    private long recordTime, startPlayTime;
    private OnItemClickListener onItemClickListener;
    /**
     * Holder of the row that is playing or played last. It is null before the first play.
     */
    private ItemViewHolder holder;

    public MyVoiceAdapt(Context context, List<VofItemInfo> vofItemInfoList) {
        this.context = context;
        this.vofItemInfoList = vofItemInfoList;
        handler = new WeakHandler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == PLAYING_VOICE){
            long elapsed = System.currentTimeMillis() - startPlayTime;
            // For a 3000 ms item polled every 100 ms, about 30 polls pass before elapsed reaches
            // 3000 and the icon is reset. The end is judged by the clock, not by the player.
            if( elapsed >= recordTime ){
                // 播放完成
                holder.play.setImageResource(R.drawable.rings_btn_play);
                handler.removeMessages(PLAYING_VOICE);
                PlayerManager.getInstance().stopPlayVoice();
            }
            else
                handler.sendEmptyMessageDelayed(PLAYING_VOICE,UPDATE_PLAYING_INTERVAL);
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_voice_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.name.setText(vofItemInfoList.get(position).name);
        itemViewHolder.model.setText(getMode(position));
        itemViewHolder.time.setText(TimeUtil.millisToRecordingTime(vofItemInfoList.get(position).duration));
        itemViewHolder.delete.setOnClickListener(view -> {
            delete(position);
        });
        itemViewHolder.rename.setOnClickListener(view -> {
            rename(position);
        });
        itemViewHolder.itemView.setOnClickListener(v -> {
            // A listener must be set before any row is tapped, because it is called without a null
            // check. The position passed is the one captured at bind time.
            onItemClickListener.onItemClick(itemViewHolder, position);
        });
    }

    /**
     * Deletes by index in VofManager and then in this list, which relies on both lists sharing one
     * order. The full refresh rebinds every row, so click handlers pick up the shifted positions.
     */
    private void delete(int position) {
        VofManager.getInstance().deleteVoiceFile(position);
        vofItemInfoList.remove(position);
        notifyDataSetChanged();
    }

    private void rename(int position) {
        MyDialog dialog = new MyDialog(context);
        dialog.setTitleText("重命名");
        dialog.setHint("请输入新名称");
        dialog.setBackOnClickListener(dialog::dismiss);
        dialog.setDetermineOnClickListener(() -> {
            // The name is trimmed and rejected if it is empty or if any listed voice already has
            // it, including this item's current name. In those cases the dialog stays open.
            String newName = dialog.getEdit().trim();
            if (newName.length() < 1) {
                Util.showRedToast("名称不能为空");
                return;
            }
            for (VofItemInfo itemInfo : vofItemInfoList) {
                if (itemInfo.name.equals(newName)) {
                    Util.showRedToast("名称不能重复");
                    return;
                }
            }
            dialog.dismiss();
            // Stored files are matched by the old name, not by position. The first match is
            // renamed in both lists and the file list is saved back; if nothing matches, nothing
            // changes, although the dialog is already closed.
            List<VofInfo> vofList = VofManager.getInstance().getVoiceFileList();
            if(vofList == null) return;
            for (VofInfo itemInfo : vofList) {
                if (itemInfo.name.equals(vofItemInfoList.get(position).name)) {
                    itemInfo.name = newName;
                    vofItemInfoList.get(position).name = newName;
                    notifyDataSetChanged();
                    VofManager.getInstance().setVoiceFileList(vofList);
                    break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return vofItemInfoList == null ? 0 : vofItemInfoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder, int position);
    }

    /**
     * Gives a row still playing its play icon back and stops its poll, shows the pause icon,
     * records the duration and start time, schedules the first poll after one interval, and then
     * starts the player with the item's path and mode.
     */
    public void play(ItemViewHolder holder,int position){
        if (this.holder != null) this.holder.play.setImageResource(R.drawable.rings_btn_play);
        handler.removeMessages(PLAYING_VOICE);
        this.holder = holder;
        holder.play.setImageResource(R.drawable.rings_btn_pause);
        recordTime = vofItemInfoList.get(position).duration;
        startPlayTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(PLAYING_VOICE,UPDATE_PLAYING_INTERVAL);
        PlayerManager.getInstance().startPlayVoice(vofItemInfoList.get(position).path,vofItemInfoList.get(position).mode);
    }

    private String getMode(int position){
        // Maps modes 0 to 5 to a label, e.g. 2 gives 大叔. Any other value returns null.
        switch (vofItemInfoList.get(position).mode){
            case 0:
                return "原声";
            case 1:
                return "萝莉";
            case 2:
                return "大叔";
            case 3:
                return "惊悚";
            case 4:
                return "搞怪";
            case 5:
                return "空灵";
            default:
                return null;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_play)
        ImageView play;
        @BindView(R.id.my_name)
        TextView name;
        @BindView(R.id.my_model)
        TextView model;
        @BindView(R.id.my_time)
        TextView time;
        @BindView(R.id.my_delete)
        ImageView delete;
        @BindView(R.id.my_rename)
        ImageView rename;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
