/*
 * Shows each favorites collection from the shared State singleton as a row with its name and a
 * count of its package entries, and reports taps by position to a listener. The adapter keeps the
 * list reference it got in the constructor and never fetches it again. Rows are inflated from
 * collect_item, and ButterKnife binds the two labels.
 */
package com.garronex.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.Data.State;
import com.garronex.pof.PofItemInfo;
import com.garronex.voice.R;

import java.util.List;

public class MyCollectAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PofItemInfo> favoritesList;
    private OnItemClickListener onItemClickListener;

    public MyCollectAdapt(Context context) {
        this.context = context;
        this.favoritesList = State.getInstance().getPackageInfoList();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.collect_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.name.setText(favoritesList.get(position).name);
        if (favoritesList.get(position).packageInfoList != null) {
            int num = favoritesList.get(position).packageInfoList.size();
            // The label reads as a total count, e.g. 3 entries gives 共3条, and a null entry list
            // shows 共0条.
            itemViewHolder.num.setText("共" + num + "条");
        } else {
            itemViewHolder.num.setText("共0条");
        }

        // The position is captured at bind time. A listener must be set before any row is tapped,
        // because it is called without a null check.
        itemViewHolder.itemView.setOnClickListener(v -> {
            onItemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return favoritesList != null ? favoritesList.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.c_name)
        TextView name;
        @BindView(R.id.c_num)
        TextView num;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
