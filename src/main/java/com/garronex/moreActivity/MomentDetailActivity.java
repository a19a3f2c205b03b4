/*
 * Shows one moment passed in the launching intent under the extra "moment": its author, text,
 * images, tag, counts and optional voice clip. Below it, the moment's comments are loaded from the
 * cloud class "MomentsComments" in pages of `limit`, and a logged-in user can post new ones
 * subject to `PublishLimit`. `commentInfoList` is shared by the adapter and the paging query,
 * whose skip is the list's size. `hasMore` carries the last page's result into `saveComment`.
 * `timer` and `mediaPlayer` hold the only long-lived resources, and `onDestroy` cancels or
 * releases them.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.garronex.Data.CommentInfo;
import com.garronex.Data.MomentData;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyLog;
import com.garronex.Tool.MyUtil;
import com.garronex.Tool.PublishLimit;
import com.garronex.Tool.ShareDialog;
import com.garronex.home.AppConstant;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.infra.util.TimeUtil;
import com.garronex.leancloud.LCObserver;
import com.garronex.ui.CommonLoadMoreView;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MomentDetailActivity extends BaseActivity {
    private MomentData momentData;
    private EditText editText;
    private Button btnSend;
    private SwipeRecyclerView commentRecyclerView;
    /**
     * Page size for comment queries. A page of exactly 20 means more may follow; a page of 7 means
     * the end was reached.
     */
    private final int limit = 20;
    /**
     * Backing list of the adapter, filled in place and never replaced, so `adapt` keeps seeing it.
     * Its size is the skip offset for the next page, so 40 loaded comments make the next query
     * skip 40.
     */
    private List<CommentInfo> commentInfoList = new ArrayList<>();
    private CommentAdapt adapt;
    /**
     * Non-null only while a comment cooldown is counting down. `onFinish` sets it back to null,
     * and `onDestroy` cancels it if still set.
     */
    private CountDownTimer timer;
    /**
     * At most one player exists at a time; `playVoice` releases the previous one before creating
     * another.
     */
    private MediaPlayer mediaPlayer;
    /** Whether the last page of comments was full, so more may follow. */
    private boolean hasMore;
    SwipeRefreshLayout swipe;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏的颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.tab_color));
        }

        LoadingDialog loadingDialog = new LoadingDialog(this);
        // The screen depends on this extra being present, since the next line already reads from
        // it; `MomentFragment` supplies it when an item is tapped.
        momentData = getIntent().getParcelableExtra("moment");
        UserData userData = new UserData(momentData.getUser());

        ImageButton back = findViewById(R.id.detail_back);
        back.setOnClickListener(v -> finish());

        //初始化关注按钮
        Button attention = findViewById(R.id.dynamic_attention);
        MyUtil.initFollowBtn(this, attention, momentData.getUser());

        //用户头像
        ImageView portrait = findViewById(R.id.dynamic_userImg);
        GetURLImg.setBitmap(userData.getUserImg(), portrait);

        //用户VIP标签
        ImageView vip = findViewById(R.id.dynamic_vip);
        vip.setVisibility(userData.isVIP() ? View.VISIBLE : View.GONE);

        //用户昵称
        TextView userName = findViewById(R.id.dynamic_userName);
        userName.setText(userData.getNickName());

        //动态内容
        TextView content = findViewById(R.id.dynamic_text);
        content.setText(momentData.getContent());

        //动态发送时间
        TextView time = findViewById(R.id.dynamic_time);
        time.setText(TimeUtil.getTimeFormatText(momentData.getCreateTime()));

        TextView trendsTime = findViewById(R.id.dynamic_trends_time);

        //分享次数
        TextView share = findViewById(R.id.dynamic_share_times);
        share.setText("");

        //小喇叭
        ImageView voiceIcon = findViewById(R.id.voice_icon);

        //评论次数
        TextView discuss = findViewById(R.id.dynamic_discuss_times);
        discuss.setText(String.valueOf(momentData.getCommentsNum()));

        //点赞次数
        TextView praise = findViewById(R.id.dynamic_praise_times);
        praise.setText(String.valueOf(momentData.getLikesNum()));

        //图片布局
        NineGridImageView nglImages = findViewById(R.id.ngl_images);
        MyUtil.initNglImageView(nglImages, momentData.getMomentImageInfos());

        //标签内容
        Button moment_tag = findViewById(R.id.dynamic_tag);
        moment_tag.setText(String.format("%s", momentData.getTag()));

        //点赞
        TextView praise_times = findViewById(R.id.dynamic_praise_times);
        ImageView dynamic_praise = findViewById(R.id.dynamic_praise);
        MyUtil.initLikeBtn(this, momentData, praise_times, dynamic_praise, loadingDialog);

        //分享动态
        LinearLayout toShare = findViewById(R.id.dynamic_share);
        toShare.setOnClickListener(v ->
                ShareDialog.showDialog(MomentDetailActivity.this,
                        "分享动态给好友，请选择一种分享方式",
                        "这个[" + userData.getNickName() + "]的语音包非常不错哟",
                        momentData.getContent()));

        //播放语音条
        RelativeLayout voiceLayout = findViewById(R.id.dynamic_voice);
        ImageButton moreBtn = findViewById(R.id.dynamic_more);

        // Without voice info the clip row is hidden and gets no click handler. Otherwise each
        // click plays the URL stored under "voiceUrl" and shows the clip's duration text.
        if (momentData.getVoiceInfo() == null) voiceLayout.setVisibility(View.GONE);
        else {
            voiceLayout.setVisibility(View.VISIBLE);
            trendsTime.setText(momentData.getVoiceTimeString());
            voiceLayout.setOnClickListener(v -> {
                playVoice(voiceIcon, momentData.getVoiceInfo().getString("voiceUrl"));
            });
        }

        //评论下拉列表

        swipe = findViewById(R.id.dynamic_swipe);
        // Pulling down reloads the first page, and the list is replaced only once the query
        // succeeds.
        swipe.setOnRefreshListener(() -> getCommentInfo(true));
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);

        adapt = new CommentAdapt(MomentDetailActivity.this, commentInfoList);

        commentRecyclerView = findViewById(R.id.comment_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        commentRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL,
                R.drawable.item_divider
        ));
        commentRecyclerView.setAdapter(adapt);

        CommonLoadMoreView loadMoreView = new CommonLoadMoreView(this);
        loadMoreView.use(commentRecyclerView);
        // Scrolling to the end appends the next page, skipping as many comments as are already
        // listed.
        commentRecyclerView.setLoadMoreListener(() -> getCommentInfo(false));

        getCommentInfo(true);
        //编辑框
        editText = findViewById(R.id.dynamic_edit);
        btnSend = findViewById(R.id.dynamic_send);
        // A comment must be 1 to 100 characters. The input is cleared and the keyboard hidden on
        // every click, including empty or not-logged-in attempts; a text over 100 stays to be shortened.
        btnSend.setOnClickListener(v -> {
            // The rest of the check runs only when `MyUtil.showLoginDialog` returns true for this
            // action.
            if (MyUtil.showLoginDialog(this, "评论")) {
                if (editText.getText().toString().length() > 100) {
                    Util.showYellowToast("评论不能超过100个字");
                    return;
                } else if (editText.getText().toString().length() == 0) {
                    Util.showYellowToast("请输入评论内容");
                } else {
                    saveComment(editText.getText().toString());
                }
            }
            editText.setText(null);
            hideSoftKeyboard();
        });

        // Must run after `editText` and `btnSend` are assigned, because it may disable both when
        // the comment limit is in force.
        checkEditable();
    }

    /**
     * 评论限制
     * <p>
     * 1.每天评论次数上限100
     * 2.每次评论间隔限制60秒
     */
    private void checkEditable() {
        // When comments are not allowed, the input and send button are locked. At 100 or more
        // comments for the day they stay locked for the life of this screen and no timer starts.
        // Otherwise a countdown runs until 60 s after the last comment and then unlocks them. For
        // example, a last comment 45 000 ms ago gives `millisLeft` = 15 000, and the hint counts
        // down from about 15 seconds.
        PublishLimit publishLimit = PublishLimit.getInstance();
        if (publishLimit.commentEnable()) return;
        else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            btnSend.setEnabled(false);
            if (publishLimit.getCommentCount() >= 100) {
                editText.setHint("今日评论次数已达上限");
            } else {
                long millisLeft = publishLimit.getLastCommentTime() + 60000L - System.currentTimeMillis();
                timer = new CountDownTimer(millisLeft, 1000) {
                    @Override
                    public void onTick(long l) {
                        editText.setHint((int) (l / 1000) + "秒后可评论");
                    }

                    @Override
                    public void onFinish() {
                        editText.setHint("留下你的评论");
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        btnSend.setEnabled(true);
                        timer = null;
                    }
                };
                timer.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves the input box and resets its hint; only a press while
        // it has no focus closes the screen.
        if (editText.hasFocus()) {
            editText.clearFocus();
            editText.setHint("留下你的评论");
            hideSoftKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    private void hideSoftKeyboard() {
        final InputMethodManager input = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (input == null) {
            return;
        }
        // The keyboard is dismissed through the window the input box is attached to.
        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void saveComment(String comment) {
        // The comment is counted and the input relocked before the save is sent, so a save that
        // later fails still counts toward the daily and 60-second limits.
        PublishLimit.getInstance().doComment();
        checkEditable();
        new CommentInfo(1)
                .setMoment(momentData.getMoment())
                .setUser(LCUser.getCurrentUser())
                .setCommentContent(comment)
                .save(new LCObserver<LCObject>() {
                    @Override
                    public void onError(Throwable throwable) {
                        Util.showRedToast("评论失败");
                    }

                    @Override
                    public void onNext(LCObject avObject) {
                        Util.showGreenToast("评论成功" + AppConstant.getCommentRewardStr(
                                State.getInstance().onUserComment(momentData.getObjectId())
                        ));
                        // The new comment is put at the top even though the list is sorted by
                        // likes; it stays there until the next refresh reorders it.
                        commentInfoList.add(0, new CommentInfo(avObject, 1));
                        adapt.notifyDataSetChanged();
                        // The new comment leaves the server's pages as they were, so whether more
                        // follow is what the last page said.
                        commentRecyclerView.loadMoreFinish(false,
                                hasMore);
                        // After the comment itself is stored, the moment's comment count is raised
                        // by one and saved. A failure there is only logged and does not undo the
                        // comment.
                        momentData.updateCommentsNum(1)
                                .save(new LCObserver<LCObject>() {
                                    @Override
                                    public void onError(Throwable throwable) {
                                        MyLog.log("评论数据同步失败:" + throwable.getMessage());
                                    }

                                    @Override
                                    public void onNext(LCObject avObject) {
                                        MyLog.log("评论数据同步成功");
                                    }
                                });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView dynamic_praise = findViewById(R.id.dynamic_praise);
        // Like state is read again from `State` on every resume, so a like made on another screen
        // shows when the user returns here.
        if (State.getInstance().isLiked(momentData.getObjectId()))
            dynamic_praise.setColorFilter(getResources().getColor(R.color.main_color));
        else dynamic_praise.clearColorFilter();
    }

    public void playVoice(ImageView imageView, String path) {
        // The rotation animation starts at once on click and is stopped by the completion listener
        // when playback ends.
        MyUtil.playRotationAni(imageView);
        // A new click stops and releases the last player, playing, preparing or done, before a
        // fresh one is created.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {

            });
            // Preparation is asynchronous; playback starts in the prepared listener below. If
            // `setDataSource` throws, the error is only printed and that listener never fires.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            mp.setOnCompletionListener(mp1 -> MyUtil.stopAnim(imageView));

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running comment countdown, so it does not keep this screen alive.
        if (timer != null) timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 从云端获取评论内容
     */
    private void getCommentInfo(boolean update) {
        // Only comments not flagged as deleted and belonging to this moment are fetched. The user,
        // and the user's image and info, are included so each row can be drawn without further
        // requests. Results are ordered by likes, then by newest first among equal likes.
        LCQuery<LCObject> query = new LCQuery<>("MomentsComments");
        query.whereEqualTo("delete", false);
        query.whereEqualTo("moment", momentData.getMoment());
        query.include("user");
        query.include("user.userImg");
        query.include("user.userInfo");
        query.limit(limit);
        query.skip(update ? 0 : commentInfoList.size());
        query.orderByDescending("likesNum");
        query.addDescendingOrder("createdAt");
        query.findInBackground().subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onError(Throwable throwable) {
                swipe.setRefreshing(false);
                // With comments already shown, the error appears in the load-more footer; with an
                // empty list it appears as a toast instead.
                if (commentInfoList.size() > 0) commentRecyclerView.loadMoreError(0, "数据查询出错");
                else Util.showRedToast("数据查询出错");
            }

            @Override
            public void onNext(List<LCObject> avObjects) {
                // Clearing happens only on success, so a failed refresh leaves the old comments on
                // screen.
                if (update) commentInfoList.clear();
                swipe.setRefreshing(false);
                for (int i = 0; i < avObjects.size(); i++) {
                    commentInfoList.add(new CommentInfo(avObjects.get(i), 2));
                }
                adapt.notifyDataSetChanged();
                // The first argument marks the list empty, which holds only when nothing has
                // loaded at all. The second stores the page-full result in `hasMore` and also
                // reports it.
                commentRecyclerView.loadMoreFinish(
                        commentInfoList.size() == 0,
                        hasMore = avObjects.size() == limit);
            }
        });
    }
}
