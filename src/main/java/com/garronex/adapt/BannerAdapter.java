/*
 * Feeds a RecyclerView exactly one fixed banner row, whose title text and click target are set in
 * code rather than taken from data. Tapping the row starts WebViewActivity with a title and a
 * help-page address as extras. The activity passed in is used both to inflate the row and to start
 * that screen.
 */
package com.garronex.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.moreActivity.WebViewActivity;
import com.garronex.voice.R;

/**
 * The Today tab's banner: one row from local resources (image in banner_item). A tap opens the
 * help page in WebViewActivity with extras "title" and "url".
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ItemViewHolder> {

    private Activity context;

    public BannerAdapter(Activity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.title.setText("新手必看：语音包使用教程");
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "使用教程");
            intent.putExtra("url", "https://voice-help.example/voice/help/v2/index.html");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so onBindViewHolder only ever sees position 0 and never reads
        // it.
        return 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the title view is held; the rest of the row stays as the layout defines it.
            title = itemView.findViewById(R.id.banner_title);
        }
    }
}
