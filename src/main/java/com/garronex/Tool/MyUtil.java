package com.garronex.Tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;
import cn.leancloud.types.LCNull;

import com.garronex.Data.MomentData;
import com.garronex.Data.PackageData;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.MyApplication;
import com.garronex.adapt.MySettingAdapt;
import com.garronex.entity.MomentImageInfo;
import com.garronex.leancloud.LCObserver;
import com.garronex.moreActivity.PacketActivity;
import com.garronex.voice.R;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;

import java.util.List;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;

/**
 * Shared helpers of the screens: cloud queries, login / float dialogs, like and follow buttons,
 * package opening (with unlock), and small view helpers.
 */
public class MyUtil {

    // ---- queries ----

    /** Published packages, with their owner and the owner's avatar. No order is set. */
    public static LCQuery<LCObject> getPackageQuery() {
        LCQuery<LCObject> query = new LCQuery<>(PackageData.CLASS_NAME);
        query.whereEqualTo("status", PackageData.STATUS_PUBLISHED);
        query.include("user");
        query.include("user.userImg");
        return query;
    }

    /** Packages in any status, newest first, with their owner and the owner's avatar. */
    public static LCQuery<LCObject> getAllPackageQuery() {
        LCQuery<LCObject> query = new LCQuery<>(PackageData.CLASS_NAME);
        query.include("user");
        query.include("user.userImg");
        query.orderByDescending("createdAt");
        return query;
    }

    /** Moments with their author and the author's avatar. No order is set. */
    public static LCQuery<LCObject> getMomentQuery() {
        LCQuery<LCObject> query = new LCQuery<>("Moments");
        query.include("user");
        query.include("user.userImg");
        return query;
    }

    // ---- dialogs ----

    /** Explains the floating window and offers to turn it on. */
    public static void showFloatDialog(Activity activity) {
        MyDialog dialog = new MyDialog(activity);
        dialog.setTitleText("悬浮窗")
                .setContentText("打开悬浮窗后，在游戏或聊天时点一下悬浮窗就能播放语音，现在打开吗？")
                .setDetermineText("打开")
                .setBackOnClickListener(dialog::dismiss)
                .setDetermineOnClickListener(() -> {
                    dialog.dismiss();
                    MySettingAdapt.startShowFloat(activity, null, true);
                });
        dialog.show();
    }

    /** True when logged in; otherwise asks the user to log in first and returns false. */
    public static boolean showLoginDialog(Context context, String action) {
        if (State.getInstance().isLogin) return true;
        MyDialog dialog = new MyDialog(context);
        dialog.setTitleText("请先登录")
                .setContentText(action.isEmpty() ? "登录后才能使用这个功能" : "登录后才能" + action)
                .setDetermineText("知道了")
                .setBackOnClickListener(dialog::dismiss)
                .setDetermineOnClickListener(dialog::dismiss);
        dialog.show();
        return false;
    }

    // ---- packages ----

    /** Locked: the package is marked lock and was not unlocked here. */
    public static boolean isPackageLock(PackageData packageData) {
        return packageData.isLock() && !State.getInstance().isUnlocked(packageData.getObjectId());
    }

    /**
     * Opens the package screen. A locked package first offers an unlock through a rewarded video;
     * once unlocked, the lock view hides and the package opens.
     */
    public static void onPackageClick(Activity activity, PackageData packageData, ImageView lockView) {
        if (!isPackageLock(packageData)) {
            openPackage(activity, packageData);
            return;
        }
        MyDialog dialog = new MyDialog(activity);
        dialog.setTitleText("解锁语音包")
                .setContentText("看一个短视频即可免费解锁这个语音包，解锁吗？")
                .setDetermineText("免费解锁")
                .setBackOnClickListener(dialog::dismiss)
                .setDetermineOnClickListener(() -> {
                    dialog.dismiss();
                    MyApplication.get().showVideo(activity, "YOUR_VIDEO_AD_ID", () -> {
                        State.getInstance().unlockPackage(packageData.getObjectId());
                        lockView.setVisibility(View.GONE);
                        Util.showGreenToast("解锁成功");
                        openPackage(activity, packageData);
                    });
                });
        dialog.show();
    }

    private static void openPackage(Activity activity, PackageData packageData) {
        State.getInstance().setPackageData(packageData.getObjectId(), packageData);
        Intent intent = new Intent(activity, PacketActivity.class);
        intent.putExtra("id", packageData.getObjectId());
        activity.startActivity(intent);
    }

    // ---- likes ----

    /** Like button of a moment: count, liked colour, and a tap that likes / unlikes. */
    public static void initLikeBtn(Context context, MomentData momentData, TextView countView, ImageView likeView, LoadingDialog loadingDialog) {
        initLike(momentData.getObjectId(), momentData::getLikesNum,
                n -> momentData.updateLikesNum(n).getMoment(), countView, likeView, loadingDialog, false);
    }

    /** Like button of a package: count, liked colour, and a tap that likes / unlikes. */
    public static void initLikeBtn(Context context, PackageData packageData, TextView countView, ImageView likeView, LoadingDialog loadingDialog) {
        initLike(packageData.getObjectId(), packageData::getLikesNum,
                n -> packageData.updateLikesNum(n).getPackage(), countView, likeView, loadingDialog, true);
    }

    /**
     * Shows the count and the liked state; a tap (no sign-in needed) adds or takes one like through
     * change, which returns the row to save. A failed save takes the change back.
     */
    private static void initLike(String id, IntSupplier likes, IntFunction<LCObject> change,
                                 TextView countView, ImageView likeView, LoadingDialog loadingDialog, boolean onCover) {
        countView.setText(String.valueOf(likes.getAsInt()));
        showLike(likeView, State.getInstance().isLiked(id), onCover);
        likeView.setOnClickListener(v -> {
            boolean liked = State.getInstance().isLiked(id);
            int step = liked ? -1 : 1;
            showLoading(loadingDialog, liked);
            LCObject row = change.apply(step);
            row.saveInBackground().subscribe(new LCObserver<LCObject>() {
                @Override
                public void onNext(LCObject object) {
                    loadingDialog.dismiss();
                    State.getInstance().setLike(id, !liked);
                    countView.setText(String.valueOf(likes.getAsInt()));
                    showLike(likeView, !liked, onCover);
                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    change.apply(-step);
                    row.abortOperations();
                    Util.showRedToast("操作失败");
                }
            });
        });
    }

    private static void showLoading(LoadingDialog loadingDialog, boolean liked) {
        loadingDialog.show();
        loadingDialog.setText(liked ? "取消点赞..." : "点赞中...");
    }

    /** Liked: main colour. Not liked: white on a package cover, else the icon's own colour. */
    private static void showLike(ImageView likeView, boolean liked, boolean onCover) {
        if (liked) {
            likeView.setColorFilter(ContextCompat.getColor(likeView.getContext(), R.color.main_color));
        } else if (onCover) {
            likeView.setColorFilter(ContextCompat.getColor(likeView.getContext(), R.color.white));
        } else {
            likeView.clearColorFilter();
        }
    }

    // ---- follow ----

    /**
     * Follow button for a user: "关注" / "已关注". Following saves a "Follow" row {user, followee}
     * and raises the current user's followeeNum; unfollowing deletes the row and lowers it.
     * Hidden on the current user's own profile.
     */
    public static void initFollowBtn(Context context, Button button, LCUser followee) {
        LCUser current = LCUser.getCurrentUser();
        if (current != null && current.getObjectId().equals(followee.getObjectId())) {
            button.setVisibility(View.GONE);
            return;
        }
        showFollow(button, false);
        if (current != null) {
            followQuery(current, followee).countInBackground().subscribe(new LCObserver<Integer>() {
                @Override
                public void onNext(Integer count) {
                    showFollow(button, count > 0);
                }
            });
        }
        button.setOnClickListener(v -> {
            if (!showLoginDialog(context, "关注")) return;
            LCUser user = LCUser.getCurrentUser();
            button.setEnabled(false);
            if (Boolean.TRUE.equals(button.getTag())) {
                unfollow(button, user, followee);
            } else {
                follow(button, user, followee);
            }
        });
    }

    private static LCQuery<LCObject> followQuery(LCUser user, LCUser followee) {
        LCQuery<LCObject> query = new LCQuery<>("Follow");
        query.whereEqualTo("user", user);
        query.whereEqualTo("followee", followee);
        return query;
    }

    private static void follow(Button button, LCUser user, LCUser followee) {
        LCObject follow = new LCObject("Follow");
        follow.put("user", user);
        follow.put("followee", followee);
        follow.saveInBackground().subscribe(new LCObserver<LCObject>() {
            @Override
            public void onNext(LCObject object) {
                button.setEnabled(true);
                showFollow(button, true);
                changeFolloweeNum(user, 1);
                Util.showGreenToast("关注成功");
            }

            @Override
            public void onError(Throwable e) {
                button.setEnabled(true);
                Util.showRedToast("关注失败");
            }
        });
    }

    private static void unfollow(Button button, LCUser user, LCUser followee) {
        followQuery(user, followee).findInBackground().subscribe(new LCObserver<List<LCObject>>() {
            @Override
            public void onNext(List<LCObject> rows) {
                if (rows.isEmpty()) {
                    button.setEnabled(true);
                    showFollow(button, false);
                    return;
                }
                rows.get(0).deleteInBackground().subscribe(new LCObserver<LCNull>() {
                    @Override
                    public void onNext(LCNull result) {
                        button.setEnabled(true);
                        showFollow(button, false);
                        changeFolloweeNum(user, -1);
                        Util.showGreenToast("已取消关注");
                    }

                    @Override
                    public void onError(Throwable e) {
                        button.setEnabled(true);
                        Util.showRedToast("取消关注失败");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                button.setEnabled(true);
                Util.showRedToast("取消关注失败");
            }
        });
    }

    private static void changeFolloweeNum(LCUser user, int n) {
        user.increment("followeeNum", n);
        user.saveInBackground().subscribe(new LCObserver<LCObject>() {
            @Override
            public void onNext(LCObject object) {
            }
        });
    }

    private static void showFollow(Button button, boolean followed) {
        button.setTag(followed);
        button.setText(followed ? "已关注" : "关注");
    }

    // ---- views ----

    /** Shows a moment's pictures in its nine-grid. */
    public static void initNglImageView(NineGridImageView<MomentImageInfo> gridView, List<MomentImageInfo> images) {
        gridView.setAdapter(new NineGridImageViewAdapter<MomentImageInfo>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, MomentImageInfo info) {
                GetURLImg.setBitmap(info.getUrl(), imageView);
            }
        });
        gridView.setImagesData(images);
    }

    /** Spins the view until {@link #stopAnim}. */
    public static void playRotationAni(ImageView imageView) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }

    public static void stopAnim(ImageView imageView) {
        imageView.clearAnimation();
    }

    /**
     * Level (from the coin: one level per 100, 1 to 10), honour (hidden when none) and a level
     * background in the main colour for VIPs.
     */
    public static void initUserLevelInfo(UserData userData, View levelBg, TextView levelView, TextView honourView) {
        int level = Math.min(10, 1 + userData.getCoin() / 100);
        levelView.setText("LV" + level);
        levelBg.setBackgroundResource(userData.isVIP() ? R.color.main_color : R.color.gray_bbb);
        String honour = userData.getHonor();
        honourView.setText(honour);
        honourView.setVisibility(honour.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
