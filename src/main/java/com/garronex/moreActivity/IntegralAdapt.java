/*
 * Adapts a RecyclerView with two row kinds: normal entries inflated from integral_item, and a
 * footer inflated from footer, each held by a ButterKnife-bound holder. getItemViewType picks the
 * kind from the position, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * tells the two apart by holder class. With getItemCount fixed at 1, the only position is 0, which
 * maps to the footer.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.voice.R;

public class IntegralAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * These are the two view-type codes; onCreateViewHolder treats any code other than NORMAL as a
     * footer.
     */
    private int FOOTER = 0;
    private int NORMAL = 1;

    public IntegralAdapt(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return FOOTER;
        }
        return NORMAL;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL){
            // parent is passed with attachToRoot false, so the row takes layout params from the
            // parent while RecyclerView does the attaching.
            View view = LayoutInflater.from(context).inflate(R.layout.integral_item,parent,false);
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

        }else {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.myItem_msg) TextView msg;
        @BindView(R.id.myItem_time) TextView time;
        @BindView(R.id.myItem_integral) TextView integral;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor fills the @BindView fields once per holder, before any
            // bind call reads them.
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
}
