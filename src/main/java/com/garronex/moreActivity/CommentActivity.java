/*
 * Shows one package's header and owner, a paged list of its comments, and lets the signed-in user
 * post new ones. The package comes from State by the intent's "id" extra, and commentInfoList is
 * shared with CommentAdapt, so each change here is followed by notifyDataSetChanged. The first
 * load and pull-to-refresh call getCommentInfo(true) to restart at offset 0, while scrolling to
 * the end calls getCommentInfo(false) to append the next 20. Posting goes through saveComment,
 * which puts the saved row at the top, and checkEditable, which asks PublishLimit whether to lock
 * the input box for a daily cap or a one-minute pause.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.garronex.Data.CommentInfo;
import com.garronex.Data.PackageData;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyLog;
import com.garronex.Tool.MyUtil;
import com.garronex.Tool.PublishLimit;
import com.garronex.home.AppConstant;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.leancloud.LCObserver;
import com.garronex.ui.CommonLoadMoreView;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {
    private Button btnSend;
    private EditText editText;
    private PackageData packageData;
    private UserData userData;
    private CommentAdapt adapt;
    /**
     * Passed by reference to CommentAdapt; server pages are appended at the end and newly posted
     * comments are inserted at the front.
     */
    private List<CommentInfo> commentInfoList = new ArrayList<>();
    SwipeRefreshLayout swipe;
    private SwipeRecyclerView recyclerView;
    /**
     * Page size for each query; a page of exactly this many rows is read as a sign that more may
     * follow.
     */
    private final int limit = 20;
    /**
     * The running countdown from checkEditable, or null when none runs; nulled in onFinish and
     * cancelled in finish and onDestroy.
     */
    private CountDownTimer timer;
    /** Whether the last page loaded was full, so more may follow. */
    private boolean hasMore;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.tab_color));
        }
        String packageId = getIntent().getStringExtra("id");
        // The package must already be cached in State under this id; a missing entry would fail at
        // packageData.getUser() on the next line.
        packageData = State.getInstance().getPackageData(packageId);
        userData = new UserData(packageData.getUser());
        ImageButton back = findViewById(R.id.comment_back);
        back.setOnClickListener(v -> finish());
        Button attention = findViewById(R.id.comment_attention);
        attention.setOnClickListener(v -> {//======关注
        });
        LinearLayout userLayout = findViewById(R.id.comment_user);
        userLayout.setOnClickListener(v -> {
            Intent intent = new Intent(CommentActivity.this, UserInfoActivity.class);
            intent.putExtra("id", userData.getObjectId());
            // The user is cached in State under the same id sent as the extra, the same hand-off
            // this screen uses to receive its package.
            State.getInstance().setUserData(userData.getObjectId(), userData);
            startActivity(intent);
        });
        //设置包信息
        ImageView packageImg = findViewById(R.id.comment_packageImg);
        GetURLImg.setRoundImage(packageData.getPackageImgUrl(), packageImg);
        TextView packageName = findViewById(R.id.comment_packageName);
        packageName.setText(packageData.getPackageName());
        //设置用户信息
        ImageView userImg = findViewById(R.id.comment_userImg);
        GetURLImg.setBitmap(userData.getUserImg(), userImg);
        TextView userName = findViewById(R.id.comment_userName);
        userName.setText(userData.getNickName());
        ImageView isVip = findViewById(R.id.comment_isVip);
        isVip.setVisibility(userData.isVIP() ? View.VISIBLE : View.GONE);

        //设置刷新和加载更多
        swipe = findViewById(R.id.comment_swipe);
        swipe.setRefreshing(false);
        swipe.setOnRefreshListener(() -> getCommentInfo(true));
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);
        recyclerView = findViewById(R.id.comment_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapt = new CommentAdapt(CommentActivity.this, commentInfoList);
        recyclerView.setAdapter(adapt);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.item_divider));
        //加载更多
        CommonLoadMoreView loadMoreView = new CommonLoadMoreView(this);
        loadMoreView.use(recyclerView);
        recyclerView.setLoadMoreListener(() -> getCommentInfo(false));
        ImageView voiceView = findViewById(R.id.comment_voice);
        ImageView pictureView = findViewById(R.id.comment_pic);
        pictureView.setOnClickListener(v -> {
        });

        //输入框
        editText = findViewById(R.id.comment_edit);
        btnSend = findViewById(R.id.comment_send);
        // This handler runs on every tap. The box is cleared and the keyboard hidden even when the
        // login dialog shows or the text is empty; a text over 100 stays to be shortened.
        btnSend.setOnClickListener(v -> {//======保存
            if (MyUtil.showLoginDialog(CommentActivity.this, "评论")) {
                // Over 100 characters is refused, e.g. 101 characters shows a toast and returns
                // before the clear below; 1 to 100 characters are sent.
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
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first load runs as a refresh, so the list starts from offset 0.
        getCommentInfo(true);
        // Run at start so a limit already reached on an earlier visit locks the box at once.
        checkEditable();
    }

    private void checkEditable() {
        PublishLimit limit = PublishLimit.getInstance();
        // When PublishLimit allows a comment nothing changes, so this method never re-enables the
        // box; that happens only in the timer's onFinish.
        if (limit.commentEnable()) return;
        // Both focus flags are turned off so the box takes no input and raises no keyboard while
        // locked.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        btnSend.setEnabled(false);
        //=====间隔频率
        if (limit.getCommentCount() >= 100) {//次数达到100
            editText.setHint("今日评论次数已达上限");
        } else {//同一分钟内只能评论一次
            // Unlock time is one minute after the last comment; e.g. last comment at T and now
            // T+15000 ms gives a duration of 45000, so the hint counts down from about 45 in
            // 1-second ticks.
            long endTime = limit.getLastCommentTime() + 60000L;
            long duration = endTime - System.currentTimeMillis();
            timer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, e.g. 44600 ms left shows 44.
                    int seconds = (int) (millisUntilFinished / 1000L);
                    editText.setHint(seconds + "秒后可评论");
                }

                @Override
                public void onFinish() {
                    editText.setHint("留下你的评论");
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    btnSend.setEnabled(true);
                    // Nulled so finish and onDestroy do not cancel a timer that has already ended.
                    timer = null;
                }
            }.start();
        }
    }

    @Override
    public void onBackPressed() {
        // With the box focused, the first back press only drops focus and the keyboard; a second
        // press leaves the screen.
        if (editText.hasFocus()) {
            editText.clearFocus();
            editText.setHint("留下你的评论");
            hideSoftKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The countdown is stopped before leaving so its ticks stop updating this screen's views.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A countdown still running must not keep this screen alive, e.g. after a rotation.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    //隐藏软键盘
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service, hiding is skipped.
        if (imm == null) return;
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    //显示软键盘
    private void showSoftInputFromWindow() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void getCommentInfo(boolean isRefresh) {
        final LCQuery<LCObject> query = new LCQuery<>("PackagesComments");
        query.whereEqualTo("delete", false);
        // Only comments not marked deleted and pointing at this package are fetched.
        query.whereEqualTo("package", packageData.getPackage());
        // Including user and user.userImg loads each author and avatar with the comment, which
        // CommentAdapt reads to show name and picture.
        query.include("user");
        query.limit(limit);
        // Refresh starts at 0; load-more skips what is already shown, e.g. with 40 rows loaded the
        // next page is rows 40 to 59.
        query.skip(isRefresh ? 0 : commentInfoList.size());
        query.include("user.userImg");
        query.orderByDescending("likesNum"); //优先显示点赞数高的评论
        query.addDescendingOrder("createdAt"); // 同分按时间
        query.findInBackground().subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onNext(List<LCObject> comments) {
                swipe.setRefreshing(false);
                if (isRefresh) {
                    // Clearing only on success keeps the old list on screen while a refresh loads,
                    // and leaves it in place if the query fails.
                    commentInfoList.clear();
                }
                for (int i = 0; i < comments.size(); i++) {
                    commentInfoList.add(new CommentInfo(comments.get(i), 2));
                }
                adapt.notifyDataSetChanged();
                // hasMore is stored as it is passed: a full page of 20 sets it true, a page of 13
                // sets it false; an empty list is reported as empty data.
                recyclerView.loadMoreFinish(commentInfoList.size() == 0, hasMore = comments.size() == limit);
            }

            @Override
            public void onError(Throwable e) {
                swipe.setRefreshing(false);
                // With rows shown, the error goes to the load-more footer; with none, it becomes a
                // toast.
                if (commentInfoList.size() > 0) {
                    recyclerView.loadMoreError(0, "数据查询出错");
                } else {
                    Util.showRedToast("数据查询出错");
                }
            }
        });
    }

    private void saveComment(String content) {
        // The comment is recorded with PublishLimit and the box re-checked before the network save
        // starts, so the lock does not wait on the server's reply.
        PublishLimit.getInstance().doComment();
        checkEditable();
        new CommentInfo(2)
                .setPackage(packageData.getPackage())
                .setUser(LCUser.getCurrentUser())
                .setCommentContent(content)
                .save(new LCObserver<LCObject>() {
                    @Override
                    public void onNext(LCObject comment) {
                        // State.onUserComment is told of the comment on this package, and
                        // AppConstant turns its result into the text appended to the success
                        // toast.
                        Util.showGreenToast("评论成功" + AppConstant.getCommentRewardStr(State.getInstance().onUserComment(packageData.getObjectId())));
                        // The saved object goes to the top of the list, ahead of the
                        // likes-then-date order of the server pages.
                        commentInfoList.add(0, new CommentInfo(comment, 2));
                        adapt.notifyDataSetChanged();
                        // The new comment leaves the server's pages as they were, so whether more
                        // follow is what the last page said.
                        recyclerView.loadMoreFinish(false, hasMore);
                        // The package's comment count is raised by one and saved on its own; its
                        // outcome is only logged, so a failure here leaves the posted comment as
                        // it is.
                        packageData.updateCommentsNum(1).save(new LCObserver<LCObject>() {
                            @Override
                            public void onNext(LCObject packageData) {
                                MyLog.log("评论数据同步成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                MyLog.log("评论数据同步失败:" + e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.showRedToast("评论失败");
                    }
                });
    }
}
