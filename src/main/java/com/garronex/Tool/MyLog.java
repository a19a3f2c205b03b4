/*
 * Sends debug messages to Logcat under one fixed tag.
 */
package com.garronex.Tool;

import android.util.Log;

/**
 * The app's debug log.
 */
public class MyLog {

    private static final String TAG = "MyLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
