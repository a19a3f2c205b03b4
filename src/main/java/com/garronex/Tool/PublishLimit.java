/*
 * Throttles comments with three SharedPreferences values: the last send time, the day of the last
 * send and that day's count. commentEnable checks both limits before a comment and doComment
 * records one afterwards. Because the count is read only when the stored day equals today, it
 * starts again at zero on a new local day without any reset call.
 */
package com.garronex.Tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.garronex.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Comment throttle, kept in SharedPreferences: one comment per 60 s and 100 a day.
 */
public class PublishLimit {
    private static final long INTERVAL = 60000L;
    private static final int DAILY_MAX = 100;
    private static PublishLimit instance;

    private PublishLimit() {
    }

    public static PublishLimit getInstance() {
        if (instance == null) {
            instance = new PublishLimit();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("publish_limit", Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** When the last comment was sent, in ms (0 when never). */
    public long getLastCommentTime() {
        return prefs().getLong("lastCommentTime", 0L);
    }

    /** Comments sent today. */
    public int getCommentCount() {
        // A count stored under another day reads as zero; for example, 99 saved yesterday gives 0
        // today.
        return today().equals(prefs().getString("commentDay", "")) ? prefs().getInt("commentCount", 0) : 0;
    }

    public boolean commentEnable() {
        // When no comment was ever sent, the last time is 0, so the interval test passes and a
        // first comment is allowed.
        return getCommentCount() < DAILY_MAX && System.currentTimeMillis() - getLastCommentTime() >= INTERVAL;
    }

    /** Counts a comment sent now. */
    public void doComment() {
        int count = getCommentCount() + 1;
        prefs().edit()
                .putLong("lastCommentTime", System.currentTimeMillis())
                .putString("commentDay", today())
                .putInt("commentCount", count)
                .apply();
    }
}
