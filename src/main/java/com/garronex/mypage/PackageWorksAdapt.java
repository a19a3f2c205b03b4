/*
 * Shows the user's own packages as rows of name and upload-status label, read straight from the
 * list passed to the constructor. onCreateViewHolder inflates each row and caches its two text
 * views in ItemViewHolder, and onBindViewHolder fills them in. A tap on a row goes to the one
 * listener set through setOnItemClickListener, with the row view and its position.
 */
package com.garronex.mypage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.Data.PackageData;
import com.garronex.voice.R;

import java.util.List;

/**
 * Lists the user's own packages: name and upload status. The list is the caller's, so adding to
 * it and calling notifyDataSetChanged shows new rows.
 */
public class PackageWorksAdapt extends RecyclerView.Adapter<PackageWorksAdapt.ItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * This is the caller's own list reference. getItemCount and onBindViewHolder read it on each
     * call, so rows added to it show after a notify call.
     */
    private List<PackageData> packageDataList;
    private OnItemClickListener onItemClickListener;

    public PackageWorksAdapt(List<PackageData> packageDataList) {
        this.packageDataList = packageDataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_works_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PackageData packageData = packageDataList.get(position);
        holder.name.setText(packageData.getPackageName());
        holder.status.setText(getStatusText(packageData.getStatus()));
        // The position passed on is the one this holder was bound with.
        holder.itemView.setOnClickListener(view -> {
            onItemClickListener.onItemClick(holder.itemView, position);
        });
    }

    @Override
    public int getItemCount() {
        return packageDataList.size();
    }

    /**
     * 0 draft (not uploaded yet), 2 uploaded and awaiting review, 3 published.
     */
    private String getStatusText(int status) {
        // Only the review and published constants get their own labels. Any other status falls
        // through to 未上传.
        switch (status) {
            case PackageData.STATUS_REVIEW:
                return "审核中";
            case PackageData.STATUS_PUBLISHED:
                return "已发布";
            default:
                return "未上传";
        }
    }

    /**
     * Looks up the row's two text views once per holder, so each bind only sets their text.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView status;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.works_name);
            status = itemView.findViewById(R.id.works_status);
        }
    }
}
