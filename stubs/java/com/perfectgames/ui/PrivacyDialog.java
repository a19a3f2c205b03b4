/*
 * Stand-in for com.perfectgames.ui.PrivacyDialog of the perfectgames SDK (private, not served):
 * only the static getters of the legal document URLs, read from the privacy_* settings.
 */
package com.perfectgames.ui;

import com.garronex.MyApplication;
import com.garronex.voice.R;

public class PrivacyDialog {

    public static String getUserUrl() {
        return MyApplication.getContext().getString(R.string.privacy_user_url);
    }

    public static String getPrivacyUrl() {
        return MyApplication.getContext().getString(R.string.privacy_policy_url);
    }

    public static String getSdkUrl() {
        return MyApplication.getContext().getString(R.string.privacy_sdk_url);
    }

    public static String getPermUrl() {
        return MyApplication.getContext().getString(R.string.privacy_perm_url);
    }

    /**
     * The personal-information list. The real SDK picks page sections by the three flags; the
     * stand-in page is a single page, so they do not change the URL.
     */
    public static String getInfoUrl(boolean a, boolean b, boolean c) {
        return MyApplication.getContext().getString(R.string.privacy_info_url);
    }
}
