package com.garronex.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.moreActivity.WebViewActivity;
import com.garronex.voice.R;

/**
 * The Today tab's banner rows, built from local resources. A tap opens the row's page in
 * WebViewActivity with extras "title" and "url".
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ItemViewHolder> {

    /** Row texts, page titles, page urls and images, one entry per banner row. */
    static final String[] TITLES = {"新手必看：语音包使用教程"};
    static final String[] PAGE_TITLES = {"使用教程"};
    static final String[] URLS = {"https://voice-help.example/voice/help/v2/index.html"};
    static final int[] IMAGES = {R.drawable.ic_voice};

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
        holder.img.setImageResource(IMAGES[position]);
        holder.title.setText(TITLES[position]);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", PAGE_TITLES[position]);
            intent.putExtra("url", URLS[position]);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.banner_img);
            title = itemView.findViewById(R.id.banner_title);
        }
    }
}
