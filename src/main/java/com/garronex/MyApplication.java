package com.garronex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;

import com.garronex.Data.State;
import com.garronex.ui.FloatWindow;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Sdk;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * The application: holds the SDK facade, sets up LeanCloud and restores the login state. It counts
 * the started activities: with none left the app is in the background and the float window shows.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static MyApplication instance;

    /** The ad/statistics SDK facade (a stand-in here, see stubs/). */
    public static Sdk mSdk;

    private FloatWindow floatWindow;
    private int startedActivities;

    public static MyApplication get() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mSdk = new Sdk(this);
        initLeanCloud();
        State.getInstance().syncLogin();
        floatWindow = new FloatWindow(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) floatWindow.hide();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) floatWindow.show();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Callbacks arrive on the main thread; the SDK's cache folders live under the files dir, since
     * its default relative folders are not writable on Android. The server URL is the
     * "leancloud.server" system property when set, else the leancloud_server setting.
     */
    private void initLeanCloud() {
        AppConfiguration.config(true, () -> Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable)));
        String dir = getFilesDir().getAbsolutePath() + File.separator + "leancloud";
        String[] names = {"persistFiles", "data", "file", "PaasKeyValueCache", "command", "stats"};
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            paths[i] = dir + File.separator + names[i] + File.separator;
            new File(paths[i]).mkdirs();
        }
        AppConfiguration.configCacheSettings(paths[0], paths[1], paths[2], paths[3], paths[4], paths[5], new InMemorySetting());

        String server = System.getProperty("leancloud.server");
        if (server == null || server.isEmpty()) {
            server = getString(R.string.leancloud_server);
        }
        LeanCloud.initialize(getString(R.string.leancloud_app_id), getString(R.string.leancloud_app_key), server);
    }

    /** Interstitial ad, through the SDK facade. */
    public void showInter(Activity activity, boolean isSplash) {
        mSdk.showAd(activity, null);
    }

    /** Banner ad shown in the given container, through the SDK facade. */
    public void loadBanner(Activity activity, RelativeLayout container) {
        mSdk.showAd(activity, container);
    }

    /** Feed ad shown in the given container, through the SDK facade. */
    public void loadFeed(Activity activity, RelativeLayout container) {
        mSdk.showAd(activity, container);
    }

    /** Rewarded video through the SDK facade; onReward runs once the video has been watched. */
    public void showVideo(Activity activity, String adId, Runnable onReward) {
        mSdk.showVideo(activity, adId, onReward);
    }
}
