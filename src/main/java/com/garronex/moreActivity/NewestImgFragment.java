package com.garronex.moreActivity;

import androidx.fragment.app.Fragment;

/**
 * The 最新 tab of PortraitActivity: the same "Avatar" list as 最热, newest first.
 */
public class NewestImgFragment extends HottestImgFragment {

    public static Fragment newInstance(int index) {
        return new NewestImgFragment();
    }

    @Override
    protected String orderKey() {
        return "createdAt";
    }
}
