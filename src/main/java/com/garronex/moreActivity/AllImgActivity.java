/*
 * Shows the activity_all_img layout given by getLayout, with no behaviour beyond BaseActivity's.
 */
package com.garronex.moreActivity;

import android.os.Bundle;

import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

public class AllImgActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_all_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
