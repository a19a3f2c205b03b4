/*
 * Stand-in for the perfectgames ad/statistics SDK facade that MyApplication.mSdk holds (a private
 * SDK that is not served). Exit confirm, ICP page, personalised-ads switch, channel and ad
 * settings; statistics and app-store calls only log, as there is no such service here. There is
 * no ad network either: ads show nothing, and a rewarded video counts as watched at once.
 */
package com.perfectgames.mysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import com.garronex.moreActivity.WebViewActivity;
import com.garronex.voice.R;

import java.util.Random;

public class Sdk {

    private static final String TAG = "Sdk";
    private static final String PREFS_NAME = "sdk";
    private static final String KEY_PERSONAL = "personal";

    private final Context context;
    private final Random random = new Random();

    public Sdk(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Back key on the home screen: asks before leaving; confirming finishes the activity. */
    public void onBackKeyPress(Activity activity) {
        confirm(activity, null, "确定退出吗？", "退出", activity::finish);
    }

    /** Opens the ICP filing page (icp_url setting) in the app's web page screen. */
    public void goToIcp(Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", "ICP备案查询");
        intent.putExtra("url", context.getString(R.string.icp_url));
        activity.startActivity(intent);
    }

    /** Whether personalised recommendations are on (kept in SharedPreferences, on by default). */
    public boolean getPersonal() {
        return prefs().getBoolean(KEY_PERSONAL, true);
    }

    public void setPersonal(boolean personal) {
        prefs().edit().putBoolean(KEY_PERSONAL, personal).apply();
    }

    /** The distribution channel (sdk_channel setting). */
    public String getChannel() {
        return context.getString(R.string.sdk_channel);
    }

    /** Whether ads are on (sdk_ad_open setting). */
    public boolean isAdOpen() {
        return context.getResources().getBoolean(R.bool.sdk_ad_open);
    }

    /** Statistics event: logged only. */
    public void onEvent(Context context, String event, String label) {
        Log.i(TAG, "onEvent " + event + ": " + label);
    }

    /** Would ask for an app-store rating after some uses; there is no store here, so it logs. */
    public void showAppComment(Activity activity, int times) {
        Log.i(TAG, "showAppComment " + times);
    }

    /** True about one time in n. */
    public boolean isHitRate(int n) {
        return random.nextInt(n) == 0;
    }

    /** Asks to confirm revoking the account; confirming runs the callback. */
    public void showRevoke(Activity activity, Runnable onRevoke) {
        confirm(activity, "注销账号", "注销后将清除本机的登录信息，确定注销吗？", "注销", onRevoke);
    }

    /** A confirm dialog: its positive button runs onConfirm; either button closes it. */
    private static void confirm(Activity activity, String title, String message, String ok, Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton("取消", null)
                .show();
    }

    /** Interstitial, banner and feed ads: there is no ad network here, so nothing shows. */
    public void showAd(Activity activity, ViewGroup container) {
        Log.i(TAG, "no ad network: nothing to show");
    }

    /**
     * Rewarded video: there is no video to play here, so it counts as watched at once and the
     * reward runs.
     */
    public void showVideo(Activity activity, String adId, Runnable onReward) {
        onReward.run();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
