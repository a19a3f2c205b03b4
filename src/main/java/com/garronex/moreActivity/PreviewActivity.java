/*
 * Shows a drama passed in the intent as "dramaData": its image as both avatar and cover, its name,
 * its sentence count and a list of its sentences. Tapping a sentence opens RecordActivity at that
 * position with the full sentence list. The pull-to-refresh view is only styled and switched off
 * here; no refresh listener is set.
 */
package com.garronex.moreActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garronex.Data.DramaData;
import com.garronex.Tool.GetURLImg;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_drama_preview;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present. Its sentence list is read once for the list and again for the
        // count.
        DramaData dramaData = (DramaData) getIntent().getSerializableExtra("dramaData");
        final List<String> dramaSentences = dramaData.getDramaSentences();
        //返回按钮
        ImageButton back = findViewById(R.id.preview_back);
        back.setOnClickListener(view -> {
            PreviewActivity.this.finish();
        });
        //设置头像
        ImageView userImg = findViewById(R.id.preview_userImg);
        GetURLImg.setBitmap(dramaData.getDramaImgUrl(), userImg);
        //封面
        ImageView cover = findViewById(R.id.preview_cover);
        GetURLImg.setBitmap(dramaData.getDramaImgUrl(), cover);
        //名称
        TextView name = findViewById(R.id.preview_name);
        name.setText(dramaData.getDramaName());
        //语音数
        TextView num = findViewById(R.id.preview_num);
        // Example: 12 sentences give the text "12条记录".
        num.setText(String.format("%d条记录", dramaData.getDramaSentences().size()));
        //刷新
        SwipeRefreshLayout refreshLayout = findViewById(R.id.preview_swipe);
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        //内容
        RecyclerView list = findViewById(R.id.preview_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        // The adapter shares dramaSentences, the same list sent to RecordActivity, so the tapped
        // position matches an index in that list.
        PreviewAdapt adapt = new PreviewAdapt(dramaSentences);
        adapt.setOnItemClickListener((view, position) -> {
            System.out.println("点击item.......");
            Intent intent = new Intent(PreviewActivity.this, RecordActivity.class);
            Bundle bundle = new Bundle();
            // RecordActivity gets the tapped position as "index" and the sentences as an ArrayList
            // extra. The cast requires DramaData to return an actual ArrayList.
            bundle.putInt("index", position);
            bundle.putStringArrayList("sentences", (ArrayList<String>) dramaSentences);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        list.setAdapter(adapt);
    }
}
