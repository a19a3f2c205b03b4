package com.garronex.Tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Share to QQ through a plain text send intent to QQ's package.
 */
public class Share {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** Throws ActivityNotFoundException when QQ is not installed. */
    public static void shareToQQ(Activity activity, String url, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            throw new ActivityNotFoundException("QQ is not installed");
        }
        activity.startActivity(intent);
    }
}
