package com.garronex.moreActivity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.Data.PackageData;
import com.garronex.Data.State;
import com.garronex.Data.VoiceInfo;
import com.garronex.adapt.VoiceListAdapter;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.pof.PofInfo;
import com.garronex.pof.PofManager;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects voices of a cloud package into a local collection (PofManager). The package is read
 * from State under the "id" extra. The checked voices are appended to the collection with the
 * given name (the package's name when left blank), or make a new one when no collection has that name.
 */
public class MultiCollectActivity extends BaseActivity {
    private VoiceListAdapter adapter;
    private EditText nameEdit;

    @Override
    protected int getLayout() {
        return R.layout.activity_multi_collect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageData packageData = State.getInstance().getPackageData(getIntent().getStringExtra("id"));

        ImageButton back = findViewById(R.id.collect_back);
        back.setOnClickListener(view -> finish());
        nameEdit = findViewById(R.id.collect_name);
        nameEdit.setText(packageData.getPackageName());

        RecyclerView recyclerView = findViewById(R.id.collect_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoiceListAdapter(this, packageData, true);
        recyclerView.setAdapter(adapter);
        // A tap on a row ticks or unticks it.
        adapter.setOnItemClickListener((holder, position) -> holder.check.toggle());

        Button save = findViewById(R.id.collect_save);
        save.setOnClickListener(view -> save(packageData.getPackageName()));
    }

    /** A blank name takes defaultName, the package's name. */
    private void save(String defaultName) {
        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            name = defaultName;
        }
        List<VoiceInfo> checkedVoices = adapter.getCheckedVoices();
        if (checkedVoices.isEmpty()) {
            Util.showYellowToast("请选择要收藏的语音");
            return;
        }
        List<JSONObject> list = new ArrayList<>();
        for (VoiceInfo voiceInfo : checkedVoices) {
            list.add(new JSONObject(voiceInfo.getVoiceInfo()));
        }
        if (PofManager.getInstance().isFileExist(name)) {
            PofManager.getInstance().updatePackageFile(name, list);
        } else {
            PofManager.getInstance().savePackageFile(new PofInfo(name, list, 0));
        }
        Util.showGreenToast("已收藏" + list.size() + "条到「" + name + "」");
        finish();
    }
}
