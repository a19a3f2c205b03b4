/*
 * Shows the VIP page: a back button closes the activity, and a vertical RecyclerView lists its
 * sections through VipAdapt. The list passed in holds the codes 0 to 3, which VipAdapt turns into
 * an image, privilege, payment and end row in that order.
 */
package com.garronex.moreActivity;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

import java.util.ArrayList;
import java.util.List;

public class VIPActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = findViewById(R.id.vip_back);
        back.setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.vip_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each entry is a row code for VipAdapt, so the loop yields one row per section.
        final List<Integer> type = new ArrayList<>();
        for (int i = 0; i < 4; i++)
            type.add(i);
        VipAdapt vipAdapt = new VipAdapt(this, type);
        recyclerView.setAdapter(vipAdapt);
    }

}
