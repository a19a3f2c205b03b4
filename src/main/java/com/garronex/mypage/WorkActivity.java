/*
 * Loads the packages awaiting review with one LeanCloud query into packageDataList, which the
 * inner WorkAdapt reads directly for its rows. Each row's two buttons call review with a target
 * status; review saves the package and, only once the save succeeds, removes it from the list and
 * refreshes the adapter. The list is filled once, from onCreate, and a failed query or save shows
 * a red toast and leaves the rows as they were.
 */
package com.garronex.mypage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.garronex.Data.PackageData;
import com.garronex.Tool.MyUtil;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.leancloud.LCObserver;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Review screen for officials: the packages awaiting review (status 2). Approve publishes a
 * package (status 3), reject sends it back to draft (status 0); either way it leaves the list.
 */
public class WorkActivity extends BaseActivity {

    /**
     * Shared by the query callback, review and WorkAdapt; it is cleared and refilled rather than
     * replaced, so the adapter always reads the same list.
     */
    private final List<PackageData> packageDataList = new ArrayList<>();
    private WorkAdapt adapt;

    @Override
    protected int getLayout() {
        return R.layout.activity_work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButton back = findViewById(R.id.work_back);
        back.setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.work_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.item_divider));
        // The adapter is created before getPackage runs, so the query callbacks always find adapt
        // set.
        adapt = new WorkAdapt();
        recyclerView.setAdapter(adapt);

        getPackage();
    }

    private void getPackage() {
        // The base query for all packages, narrowed here to those under review.
        LCQuery<LCObject> query = MyUtil.getAllPackageQuery();
        query.whereEqualTo("status", PackageData.STATUS_REVIEW);
        query.findInBackground().subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onNext(@NonNull List<LCObject> list) {
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them.
                packageDataList.clear();
                for (int i = 0; i < list.size(); i++)
                    packageDataList.add(new PackageData(list.get(i)));
                adapt.notifyDataSetChanged();
                // An empty result still refreshes the list before the toast, so old rows
                // disappear.
                if (list.isEmpty())
                    Util.showYellowToast("暂无待审核的语音包");
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                Util.showRedToast("数据查询失败");
            }
        });
    }

    /**
     * Saves the new status of a package; on success the package leaves the list.
     */
    private void review(PackageData packageData, int status) {
        // The row is removed only in onNext; on error it stays so the reviewer can try again.
        packageData.setStatus(status).save(new LCObserver<LCObject>() {
            @Override
            public void onNext(@NonNull LCObject object) {
                // remove(Object) drops the first entry equal to packageData, the object that was
                // bound to the tapped row.
                packageDataList.remove(packageData);
                adapt.notifyDataSetChanged();
                // Status 3 reads 已通过; anything else, here only the reject status 0, reads 已驳回.
                Util.showGreenToast(status == PackageData.STATUS_PUBLISHED ? "已通过" : "已驳回");
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                Util.showRedToast("操作失败:" + throwable.getMessage());
            }
        });
    }

    class WorkAdapt extends RecyclerView.Adapter<WorkAdapt.ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // The package is captured per bind, so each button acts on the package its row shows.
            PackageData packageData = packageDataList.get(position);
            holder.name.setText(packageData.getPackageName());
            holder.introduce.setText(packageData.getPackageIntroduce());
            holder.pass.setOnClickListener(v -> review(packageData, PackageData.STATUS_PUBLISHED));
            // 0 is the draft status, sending the package back to its author.
            holder.reject.setOnClickListener(v -> review(packageData, 0));
        }

        @Override
        public int getItemCount() {
            return packageDataList.size();
        }

        /**
         * Non-static inner classes, so binding can reach packageDataList and review of the
         * activity.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView introduce;
            Button pass;
            Button reject;

            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.work_item_name);
                introduce = itemView.findViewById(R.id.work_item_introduce);
                pass = itemView.findViewById(R.id.work_item_pass);
                reject = itemView.findViewById(R.id.work_item_reject);
            }
        }
    }
}
