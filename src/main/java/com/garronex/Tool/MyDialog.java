package com.garronex.Tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garronex.voice.R;

/**
 * The app's two-button dialog: a title, a text and/or an input box, and back / confirm buttons.
 * The input box shows only once a hint is set. The setters return the dialog for chaining.
 */
public class MyDialog extends Dialog {

    private final TextView title;
    private final TextView content;
    private final EditText edit;
    private final TextView back;
    private final TextView determine;

    private OnClickListener backListener;
    private OnClickListener determineListener;

    public interface OnClickListener {
        void onClick();
    }

    public MyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        edit = findViewById(R.id.dialog_edit);
        back = findViewById(R.id.dialog_back);
        determine = findViewById(R.id.dialog_determine);

        // Without a listener, back just closes the dialog.
        back.setOnClickListener(v -> {
            if (backListener != null) backListener.onClick();
            else dismiss();
        });
        determine.setOnClickListener(v -> determineListener.onClick());
    }

    public MyDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    /** A null text hides the text line (e.g. when the dialog only asks for input). */
    public MyDialog setContentText(String text) {
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
        content.setText(text);
        return this;
    }

    public MyDialog setHint(String hint) {
        edit.setVisibility(View.VISIBLE);
        edit.setHint(hint);
        return this;
    }

    public MyDialog setDetermineText(String text) {
        determine.setText(text);
        return this;
    }

    public MyDialog setBackOnClickListener(OnClickListener listener) {
        backListener = listener;
        return this;
    }

    public MyDialog setDetermineOnClickListener(OnClickListener listener) {
        determineListener = listener;
        return this;
    }

    public String getEdit() {
        return edit.getText().toString();
    }
}
