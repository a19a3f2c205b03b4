package com.garronex.Data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.leancloud.LCUser;

import com.garronex.MyApplication;
import com.garronex.Tool.PublishLimit;
import com.garronex.leancloud.LCObserver;
import com.garronex.pof.PofItemInfo;
import com.garronex.pof.PofManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide state: the app settings (kept in the SharedPreferences "state"), the login state,
 * and the id -> UserData / PackageData registries that hand objects between screens.
 * Likes are kept per user in {@link #operatePreferences}, which is dropped on logout.
 */
public class State {
    private static final String PREFS = "state";
    /** Points a comment earns, for the first {@link #REWARD_COMMENTS} comments of a day. */
    private static final int REWARD_POINTS = 5;
    private static final int REWARD_COMMENTS = 5;

    private static State instance;

    /** The search key, null until the user searches. */
    public String key;
    public boolean isLogin;
    public UserData currUserData;
    /** The current user's operation store (liked ids); reopened on demand after logout. */
    public SharedPreferences operatePreferences;
    /** Page size of the cloud lists. */
    public int limitOrSkip = 20;

    private final Map<String, UserData> userDataMap = new HashMap<>();
    private final Map<String, PackageData> packageDataMap = new HashMap<>();

    private State() {
    }

    public static State getInstance() {
        if (instance == null) {
            instance = new State();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private SharedPreferences operatePrefs() {
        if (operatePreferences == null) {
            String owner = currUserData == null ? "guest" : currUserData.getObjectId();
            operatePreferences = MyApplication.getContext().getSharedPreferences("operate_" + owner, Context.MODE_PRIVATE);
        }
        return operatePreferences;
    }

    /** Takes the login state from the SDK's saved current user. */
    public void syncLogin() {
        LCUser user = LCUser.getCurrentUser();
        isLogin = user != null;
        currUserData = user == null ? null : new UserData(user);
        operatePreferences = null;
    }

    // ---- settings ----

    public boolean isFirstIn() {
        return prefs().getBoolean("firstIn", true);
    }

    public void setFirstIn() {
        prefs().edit().putBoolean("firstIn", false).apply();
    }

    public boolean isFloatOpen() {
        return prefs().getBoolean("floatOpen", false);
    }

    public void switchFloat(boolean open) {
        prefs().edit().putBoolean("floatOpen", open).apply();
    }

    public boolean isFloatEnable() {
        return prefs().getBoolean("floatEnable", false);
    }

    public void setFloatEnable() {
        prefs().edit().putBoolean("floatEnable", true).apply();
    }

    /** Delay before a voice plays, in milliseconds. */
    public int getDelay() {
        return prefs().getInt("delay", 0);
    }

    public void setDelay(int delay) {
        prefs().edit().putInt("delay", delay).apply();
    }

    public int getOpenSettingTime() {
        return prefs().getInt("openSettingTime", 0);
    }

    public void setOpenSettingTime(int time) {
        prefs().edit().putInt("openSettingTime", time).apply();
    }

    // ---- unlocked packages ----

    /** How many packages were unlocked here. */
    public int getUnlockNum() {
        return prefs().getInt("unlockNum", 0);
    }

    public boolean isUnlocked(String id) {
        return prefs().getStringSet("unlocked", new HashSet<>()).contains(id);
    }

    public void unlockPackage(String id) {
        Set<String> ids = new HashSet<>(prefs().getStringSet("unlocked", new HashSet<>()));
        ids.add(id);
        prefs().edit()
                .putStringSet("unlocked", ids)
                .putInt("unlockNum", getUnlockNum() + 1)
                .apply();
    }

    // ---- likes ----

    /** True when the current user liked the package or moment with this id. */
    public boolean isLiked(String id) {
        return operatePrefs().getBoolean("like_" + id, false);
    }

    public void setLike(String id, boolean liked) {
        operatePrefs().edit().putBoolean("like_" + id, liked).apply();
    }

    // ---- comment rewards ----

    /**
     * Returns the points the comment just sent earns: 5 for each of the first five comments of a
     * day (PublishLimit counts them), else 0. The points go to the current user's coin on the server.
     */
    public int onUserComment(String id) {
        int count = PublishLimit.getInstance().getCommentCount();
        int points = count <= REWARD_COMMENTS ? REWARD_POINTS : 0;
        LCUser user = LCUser.getCurrentUser();
        if (points > 0 && user != null) {
            user.increment("coin", points);
            user.saveInBackground().subscribe(new LCObserver<Object>() {
                @Override
                public void onNext(Object o) {
                }
            });
        }
        return points;
    }

    // ---- registries ----

    public void setUserData(String id, UserData userData) {
        userDataMap.put(id, userData);
    }

    public UserData getUserData(String id) {
        return userDataMap.get(id);
    }

    public void setPackageData(String id, PackageData packageData) {
        packageDataMap.put(id, packageData);
    }

    public PackageData getPackageData(String id) {
        return packageDataMap.get(id);
    }

    /** The local collections (PofManager's list). */
    public List<PofItemInfo> getPackageInfoList() {
        return PofItemInfo.generatePofItemInfos(PofManager.getInstance().getPackageFileList());
    }
}
