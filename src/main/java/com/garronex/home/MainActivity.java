/*
 * Hosts a bottom tab bar whose four radio buttons each map, by view id, to one fragment in a
 * sparse array. Switching tabs hides the current fragment and adds or shows the chosen one in a
 * single container, so each fragment is created once per activity instance and keeps its state
 * while hidden. On start it may show a floating-window dialog once, and the back key goes to the
 * application's SDK object.
 */
package com.garronex.home;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.garronex.Data.State;
import com.garronex.MyApplication;
import com.garronex.Tool.MyUtil;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tabs_rg)
    public RadioGroup rg_main;

    @BindView(R.id.today_home)
    public RadioButton today_home;

    @BindView(R.id.change_voice)
    public RadioButton change_voice;

    @BindView(R.id.social)
    public RadioButton social;

    @BindView(R.id.settings_mine)
    public RadioButton settings_mine;
    /**
     * Keyed by the radio button ids, so a checked id looks up its fragment directly.
     */
    private SparseArray<Fragment> mFragmentSparseArray;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments are not restored after a recreation: initListener adds them anew.
        super.onCreate(null);
        initListener();
        // The dialog appears only while the float feature is off and the first-entry flag is still
        // set; setFirstIn runs before the dialog is shown.
        if (!State.getInstance().isFloatOpen() && State.getInstance().isFirstIn()) {
            State.getInstance().setFirstIn();
            MyUtil.showFloatDialog(this);
        }

        MyApplication.get().showInter(this, true);
    }

    private void initListener() {
        mFragmentSparseArray = new SparseArray<>();
        mFragmentSparseArray.append(R.id.today_home, new TodayFragment());
        mFragmentSparseArray.append(R.id.change_voice, new ChangeVoiceFragment());
        mFragmentSparseArray.append(R.id.social, new MyCollectFragment());
        mFragmentSparseArray.append(R.id.settings_mine, new MySettingFragment());
        // This must be the same fragment that is added at the end of this method, because the
        // listener hides currentFragment before switching.
        currentFragment = mFragmentSparseArray.get(R.id.today_home);

        rg_main.setOnCheckedChangeListener((group, checkedId) -> {
            Fragment fragment = mFragmentSparseArray.get(checkedId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Each switch to the settings tab adds one to a stored counter.
            if (checkedId == R.id.settings_mine) {
                int openSettingTime = State.getInstance().getOpenSettingTime() + 1;
                State.getInstance().setOpenSettingTime(openSettingTime);
            }

            if (currentFragment != fragment) {
                // The first visit to a tab adds its fragment, and later visits only unhide it.
                if (!fragment.isAdded()) {
                    transaction.hide(currentFragment).add(R.id.fragment_container, fragment).commit();
                } else {
                    transaction.hide(currentFragment).show(fragment).commit();
                }
                currentFragment = fragment;
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragmentSparseArray.get(R.id.today_home)).commit();
    }

    Fragment currentFragment;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish here by itself.
        MyApplication.mSdk.onBackKeyPress(this);

    }
}
