/*
 * Base for screens with a header bar made of left, title and right text views.
 * HeaderBaseActivity_ViewBinding fills these package-private fields directly and wires their click
 * handlers. The left view closes the screen, while the title and right handlers do nothing here
 * and are left for subclasses to override.
 */
package com.garronex.infra.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garronex.voice.R;

public abstract class HeaderBaseActivity extends BaseActivity {
    protected HeadUiController headUiController;

    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;

    @BindView(R.id.header_bar)
    FrameLayout vHeaderContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headUiController = new HeadUiController(this);
    }

    public HeadUiController getHeadUiController() {
        return headUiController;
    }

    @OnClick(R.id.tv_header_left)
    protected void onHeaderLeftClick() {
        finish();
    }

    @OnClick(R.id.tv_header_title)
    protected void onHeaderTitleClick() {

    }

    @OnClick(R.id.tv_header_right)
    protected void onHeaderRightClick() {

    }
}
