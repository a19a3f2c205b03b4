/*
 * Shows a user's profile page. onCreate reads the user ID from the launching intent, looks the
 * user up in the shared State, and fills the header views with that user's picture, name, gender
 * icon, level, introduction and counts. initView then builds two tabs, a voice fragment and a
 * moment fragment both keyed by the user's object ID, and hands them to a ViewPager linked to the
 * TabLayout. MyViewPagerAdapter reads mFragmentArrays and mTabTitles, so both have to be filled
 * before the adapter is set.
 */
package com.garronex.moreActivity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyUtil;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

public class UserInfoActivity extends BaseActivity {
    /**
     * Pager contents by tab index; the array length of two sets the tab count through getCount.
     */
    private Fragment[] mFragmentArrays = new Fragment[2];
    /**
     * Tab titles, indexed the same way as mFragmentArrays.
     */
    private String[] mTabTitles = new String[2];
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private UserData userData;
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // The intent extra "id" has to name a user that State knows, since every later step reads
        // userData.
        userData = State.getInstance().getUserData(id);
        tabLayout = findViewById(R.id.info_tabLayout);
        viewPager = findViewById(R.id.info_viewpager);
        TextView userId = findViewById(R.id.info_id);
        userId.setText("ID:" + userData.getUserId());
        // Sets up the follow button for this user the same way list rows do.
        MyUtil.initFollowBtn(this, findViewById(R.id.info_attention), userData.getUser());
        Button connect = findViewById(R.id.info_connect);
        // The contact button only shows a long toast.
        connect.setOnClickListener(v -> Toast.makeText(this, "暂未开通", Toast.LENGTH_LONG).show());
        ImageView userImg = findViewById(R.id.info_userImg);
        ImageView cover = findViewById(R.id.info_cover);
        // The same user picture feeds both the blurred cover and the plain avatar.
        GetURLImg.setBlurBitmap(this, userData.getUserImg(), cover, false);
        GetURLImg.setBitmap(userData.getUserImg(), userImg);
        TextView userName = findViewById(R.id.info_userName);
        userName.setText(userData.getNickName());
        ImageView userSex = findViewById(R.id.info_sex);
        userSex.setImageResource(userData.getGenderIcon());
        MyUtil.initUserLevelInfo(userData, findViewById(R.id.info_userLevelBg), findViewById(R.id.info_userLevel), findViewById(R.id.info_userHonour));
        TextView introduction = findViewById(R.id.info_introduce);
        introduction.setText(userData.getIntroduce());
        TextView praise = findViewById(R.id.info_praise);
        // Each count is formatted as an integer followed by a label, so 12 likes show as "12 获赞".
        praise.setText(String.format("%d 获赞", userData.getLikesNum()));
        TextView attention = findViewById(R.id.info_attente);
        attention.setText(String.format("%d 关注", userData.getFolloweeNum()));
        TextView fans = findViewById(R.id.info_fans);
        fans.setText(String.format("%d 粉丝", userData.getFollowerNum()));
        // Runs last so tabLayout, viewPager and userData are all set before the tabs are built.
        initView();
    }

    private void initView() {
        mTabTitles[0] = "语音包";
        mTabTitles[1] = "动态";
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mFragmentArrays[0] = VoiceFragment.newInstance(userData.getObjectId());
        mFragmentArrays[1] = MomentFragment.newInstance(userData.getObjectId());
        // FragmentPagerAdapter attaches the pages through the activity's support fragment manager.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        //将两个标签页关联到ViewPager组件
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Serves the fragments and titles built in initView; positions 0 and 1 index straight into the
     * outer arrays.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
