/*
 * A search screen with an input box above a tab strip whose ViewPager holds a single
 * SearchPackageFragment. When the keyboard's done action is pressed, the typed text is stored in
 * State.key. The fragment reads that key for load-more, pull-to-refresh and onResume, and is then
 * told to refresh. Cancel and back both set State.key to null before finishing. initView has to
 * run in onCreate before any done action, because the listener uses viewPager and packageFragment.
 */
package com.garronex.moreActivity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garronex.Data.State;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.infra.ui.MyViewPagerAdapter;
import com.garronex.voice.R;

public class SearchActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SearchPackageFragment packageFragment;
    /**
     * Parallel arrays handed to MyViewPagerAdapter: the fragment at index i goes with the title at
     * index i, one entry each.
     */
    private Fragment mFragmentArrays[] = new Fragment[1];
    private String mTabTitles[] = new String[1];

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button cancel = findViewById(R.id.search_cancel);
        cancel.setOnClickListener(view -> {
            State.getInstance().key = null;
            finish();
        });
        EditText queryContent = findViewById(R.id.search_edit);
        queryContent.setHint("输入关键字");
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search starts.
        queryContent.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String key = queryContent.getText().toString();
                State.getInstance().key = key;

                // With a single page the current item is 0; the 1 and 2 branches only print a log
                // line.
                int currentItem = viewPager.getCurrentItem();

                if(currentItem == 0){
                    System.out.println("语音包搜索");
                    packageFragment.refresh(key);
                }else if(currentItem == 1){
                    System.out.println("语音搜索");
                }else if(currentItem == 2){
                    System.out.println("用户搜索");
                }
            }
            return false;
        });
        // Focus goes to the input box as soon as the screen opens.
        queryContent.requestFocus();

        tabLayout = findViewById(R.id.search_tab);
        viewPager = findViewById(R.id.search_viewpager);
        initView();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        State.getInstance().key = null;
        finish();
    }


    private void initView() {
        mTabTitles[0] = "语音包";
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // newInstance is typed as Fragment, so the cast is needed to keep a reference that can
        // call refresh.
        packageFragment = (SearchPackageFragment) SearchPackageFragment.newInstance();
        mFragmentArrays[0] = packageFragment;
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentArrays, mTabTitles);
        viewPager.setAdapter(myViewPagerAdapter);
        // The tab strip is tied to the pager, so selecting a tab and swiping pages stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }

}
