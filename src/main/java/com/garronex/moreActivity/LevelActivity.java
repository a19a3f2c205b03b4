/*
 * Shows a user's level page with avatar, nickname, membership label and honor, all read from the
 * UserData passed in the starting intent under the key "user". A back button closes the screen.
 */
package com.garronex.moreActivity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

public class LevelActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present; if it is absent, getParcelableExtra returns null and the next
        // call on userData throws.
        UserData userData = getIntent().getParcelableExtra("user");
        ImageView imageView = findViewById(R.id.level_img);
        GetURLImg.setBitmap(userData.getUserImg(),imageView);
        TextView name = findViewById(R.id.level_name);
        name.setText(userData.getNickName());
        TextView VIP = findViewById(R.id.level_vip);
        // VIP users get the permanent-member label and all others get the ordinary-member label.
        VIP.setText(userData.isVIP()? "永久会员":"普通成员");
        TextView honor = findViewById(R.id.level_honor);
        honor.setText(userData.getHonor());
        ImageButton back = findViewById(R.id.level_back);
        back.setOnClickListener(view -> finish());
    }
}
