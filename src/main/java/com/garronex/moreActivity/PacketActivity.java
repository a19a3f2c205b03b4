/*
 * Shows one voice package's detail screen. onCreate reads an id from the launching Intent and
 * takes the PackageData stored under that id in the shared State store. It fills the header views
 * from that object, builds a vertical list of the package's voices, and wires the back, help,
 * complaint and collect buttons. It then triggers the banner, the rating prompt and possibly an
 * interstitial ad. Every @BindView field must be filled by the time super.onCreate returns,
 * because each later step uses them. onResume recolours the like icon from State whenever the
 * screen comes back to the front.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garronex.Data.PackageData;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.MyApplication;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyUtil;
import com.garronex.adapt.VoiceListAdapter;
import com.garronex.infra.ui.HeaderBaseActivity;
import com.garronex.voice.R;
import com.perfectgames.ui.LoadingDialog;

public class PacketActivity extends HeaderBaseActivity {
    @BindView(R.id.packet_back)
    ImageButton back;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.head)
    ImageView head;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.introduce)
    TextView introduce;

    @BindView(R.id.praise)
    LinearLayout praise;
    @BindView(R.id.praiseImg)
    ImageView praiseImg;
    @BindView(R.id.praiseTimes)
    TextView praiseTimes;
    @BindView(R.id.collects)
    LinearLayout collects;

    @BindView(R.id.intro)
    LinearLayout introLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.packet_banner_view)
    RelativeLayout packet_banner_view;

    VoiceListAdapter adapter;
    LoadingDialog loadingDialog;

    //传递过来的数据
    private PackageData packageData;
    /**
     * Built from the package's user record when the screen is created.
     */
    private UserData userData;
    
    Context context;
    /**
     * The package id from the Intent, kept so onResume can look up the like state for this same
     * package.
     */
    String objId;

    @Override
    protected int getLayout() {
        return R.layout.activity_packet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        loadingDialog = new LoadingDialog(this);
        // The caller must have put the package into State under this id before starting the
        // activity; the collect click in initData does the same hand-off for MultiCollectActivity.
        objId = getIntent().getStringExtra("id");
        packageData = State.getInstance().getPackageData(objId);
        userData = new UserData(packageData.getUser());


        //首先刷新View 和加载数据源
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        // Header views and button listeners are filled from packageData, so this needs the lookup
        // above to have succeeded.
        initData();
        adapter = new VoiceListAdapter(this, packageData, false);
        recycler_view.setAdapter(adapter);
        // Each row tap is sent back into the adapter's own playVoice, so the adapter alone keeps
        // track of what is playing.
        adapter.setOnItemClickListener((holder, position) -> adapter.playVoice(holder, position));

        // 帮助
        findViewById(R.id.btn_help).setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "使用教程");
            intent.putExtra("url", "https://app.example/voice/help/v2/index.html");
            context.startActivity(intent);
        });

        //举报
        findViewById(R.id.btn_complaint).setOnClickListener(v -> {
            Intent intent = new Intent(context, ComplaintActivity.class);
            intent.putExtra("title", "package");
            // The complaint screen gets the whole package object as an extra, not an id looked up
            // in State.
            intent.putExtra("package", packageData);
            context.startActivity(intent);
        });

        //Banner广告
        MyApplication.get().loadBanner(this, packet_banner_view);

        //弹窗评论
        MyApplication.mSdk.showAppComment(this, 5);
        //插入广告
        if (MyApplication.mSdk.isHitRate(3)) {
            MyApplication.get().showInter(this, false);
        }
    }

    @Override
    public void onDestroy() {
        // The banner container is emptied before the activity's own teardown, so the ad view is
        // detached first.
        packet_banner_view.removeAllViews();
        super.onDestroy();
        adapter.onDestroy();
    }


    private void initData() {
        back.setOnClickListener(view -> finish());
        // The large cover uses the package image blurred, while the round head image uses the
        // thumbnail URL.
        GetURLImg.setBlurBitmap(this, packageData.getPackageImgUrl(), cover, false);
        GetURLImg.setRoundImage(packageData.getPackageThumbUrl(), head);
        title.setText(packageData.getPackageName());
        introduce.setText(packageData.getPackageIntroduce());
        // Like count, icon and click handling are set up by MyUtil, which is given the loading
        // dialog created in onCreate.
        MyUtil.initLikeBtn(this, packageData, praiseTimes, praiseImg, loadingDialog);
        collects.setOnClickListener(view -> {
            Intent intent = new Intent(this, MultiCollectActivity.class);
            intent.putExtra("id", packageData.getObjectId());
            // MultiCollectActivity receives only the id, so the package is stored in State under
            // that id first, the same lookup this activity does in onCreate.
            State.getInstance().setPackageData(packageData.getObjectId(), packageData);
            startActivity(intent);
        });
    }
    

    @Override
    public void onResume() {
        super.onResume();
        //初始化点赞按钮
        boolean isLiked = State.getInstance().isLiked(objId);

        // Runs on every resume, so a like changed on another screen shows here: main_color when
        // State says liked, white otherwise.
        praiseImg.setColorFilter(getResources().getColor(isLiked ? R.color.main_color : R.color.white));
    }

}
