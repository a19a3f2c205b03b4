package com.garronex.home;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.infra.util.ResUtil;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

/**
 * One built-in voice packet: cover, title, heat and its five lines. Extras "order" and "position"
 * are resolved exactly as PacketListAdapter does. A tap on a line plays its placeholder clip
 * (R.raw.&lt;drawable name&gt;_&lt;line number 1..5&gt;), one clip at a time.
 */
public class PacketActivity extends BaseActivity {

    /** Lines and durations of PACKETS row r are VOICE(r+1) and DURATION(r+1). */
    private static final String[][] VOICES = {PacketListAdapter.VOICE1, PacketListAdapter.VOICE2, PacketListAdapter.VOICE3};
    private static final int[][] DURATIONS = {PacketListAdapter.DURATION1, PacketListAdapter.DURATION2, PacketListAdapter.DURATION3};

    /** Each packet has five lines; column c owns indexes 5c to 5c+4. */
    private static final int LINES = 5;

    /** PACKETS row and column of the packet shown. */
    private int row;
    private int column;

    /** The player of the clip now playing, or null. */
    MediaPlayer player;

    /** Line (0..4) now playing, or -1. */
    private int playingLine = -1;

    private LineAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_home_packet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int order = getIntent().getIntExtra("order", 0);
        int position = getIntent().getIntExtra("position", 0);
        // Same mapping as PacketListAdapter.onBindViewHolder.
        row = order - 1;
        column = position;
        if (order == 0) {
            row = PacketListAdapter.TODAY[position][0];
            column = PacketListAdapter.TODAY[position][1];
        }
        String[] packet = PacketListAdapter.PACKETS[row][column];

        ImageButton back = findViewById(R.id.home_packet_back);
        back.setOnClickListener(v -> finish());

        ImageView cover = findViewById(R.id.home_packet_cover);
        Glide.with(this)
                .load(ResUtil.getDrawableId(this, packet[1]))
                .transform(new CenterCrop(), new RoundTransform(this, 6))
                .into(cover);

        TextView title = findViewById(R.id.home_packet_title);
        title.setText(packet[0]);

        TextView heat = findViewById(R.id.home_packet_heat);
        heat.setText("热度 " + packet[2]);

        RecyclerView recyclerView = findViewById(R.id.home_packet_lines);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.item_divider));
        adapter = new LineAdapter();
        recyclerView.setAdapter(adapter);
    }

    /** Text of line i (0..4) of this packet. */
    private String getLineText(int i) {
        return VOICES[row][LINES * column + i];
    }

    /** Length of line i (0..4) in milliseconds. */
    private int getLineDuration(int i) {
        return DURATIONS[row][LINES * column + i];
    }

    /** Resource id of line i's clip, e.g. R.raw.girl1_1 for the first line of girl1. */
    private int getClipId(int i) {
        String name = PacketListAdapter.PACKETS[row][column][1] + "_" + (i + 1);
        return getResources().getIdentifier(name, "raw", getPackageName());
    }

    /** Length shown for a line, e.g. 2015 ms -> "约2秒". */
    private static String formatDuration(int ms) {
        return "约" + Math.max(1, Math.round(ms / 1000f)) + "秒";
    }

    /**
     * Plays line i, stopping any clip already playing. A tap on the line that is playing stops it.
     */
    private void playLine(int i) {
        boolean same = i == playingLine;
        stopPlay();
        if (same)
            return;

        player = MediaPlayer.create(this, getClipId(i));
        if (player == null) {
            Util.showRedToast("播放失败");
            return;
        }
        playingLine = i;
        player.setOnCompletionListener(mp -> stopPlay());
        player.start();
        adapter.notifyDataSetChanged();
    }

    /** Releases the current player, if any. */
    private void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playingLine != -1) {
            playingLine = -1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        stopPlay();
        super.onDestroy();
    }

    /** The packet's five lines, each with its length and a play/pause mark. */
    class LineAdapter extends RecyclerView.Adapter<LineAdapter.LineHolder> {

        @NonNull
        @Override
        public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_packet_line, parent, false);
            return new LineHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LineHolder holder, int position) {
            holder.name.setText(getLineText(position));
            holder.time.setText(formatDuration(getLineDuration(position)));
            holder.play.setImageResource(position == playingLine ? R.drawable.rings_btn_pause : R.drawable.rings_btn_play);
            holder.itemView.setOnClickListener(v -> playLine(position));
        }

        @Override
        public int getItemCount() {
            return LINES;
        }

        class LineHolder extends RecyclerView.ViewHolder {
            ImageView play;
            TextView name;
            TextView time;

            LineHolder(@NonNull View itemView) {
                super(itemView);
                play = itemView.findViewById(R.id.line_play);
                name = itemView.findViewById(R.id.line_name);
                time = itemView.findViewById(R.id.line_time);
            }
        }
    }
}
