package com.garronex.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.adapt.MyVoiceAdapt;
import com.garronex.infra.ui.BaseFragment;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.moreActivity.RecordActivity;
import com.garronex.vof.VofItemInfo;
import com.garronex.vof.VofManager;
import com.garronex.voice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The change_voice tab: the user's recorded voices (play with their mode, rename, delete) and a
 * button that opens RecordActivity. The list is read again from VofManager whenever the fragment
 * resumes or its tab is shown.
 */
public class ChangeVoiceFragment extends BaseFragment {
    /**
     * The adapter holds this same list, so refilling it in place refreshes the rows.
     */
    private List<VofItemInfo> vofItemInfoList = new ArrayList<>();
    private MyVoiceAdapt adapt;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_voice, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.change_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapt = new MyVoiceAdapt(getContext(), vofItemInfoList);
        adapt.setOnItemClickListener((holder, position) -> adapt.play(holder, position));
        recyclerView.setAdapter(adapt);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.item_divider));

        Button record = view.findViewById(R.id.change_record);
        // No sentences and no package: RecordActivity names the recordings 录音N.
        record.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RecordActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
        });
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onShow() {
        vofItemInfoList.clear();
        vofItemInfoList.addAll(VofItemInfo.generateVofItemInfos(VofManager.getInstance().getVoiceFileList()));
        adapt.notifyDataSetChanged();
    }
}
