/*
 * Stand-in for com.perfectgames.mysdk.Util of the perfectgames SDK (private, not served): the
 * coloured toast helpers, here plain Android Toasts.
 */
package com.perfectgames.mysdk;

import android.widget.Toast;

import com.garronex.MyApplication;

public class Util {

    /** An error message. */
    public static void showRedToast(String msg) {
        show(msg);
    }

    /** A success message. */
    public static void showGreenToast(String msg) {
        show(msg);
    }

    /** A hint or warning. */
    public static void showYellowToast(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
