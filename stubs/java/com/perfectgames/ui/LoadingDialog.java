/*
 * Stand-in for com.perfectgames.ui.LoadingDialog of the perfectgames SDK (private, not served):
 * a dialog with a spinner and a line of text.
 */
package com.perfectgames.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.garronex.voice.R;

public class LoadingDialog extends Dialog {

    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        textView = findViewById(R.id.loading_text);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
