/*
 * Builds a title-less dialog from the disclaimer layout, looks up its back and confirm views once,
 * and lets callers attach a no-argument action to each; both setters return the dialog for
 * chaining.
 */
package com.garronex.Tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garronex.voice.R;

/**
 * The disclaimer (免责声明) shown from the settings tab, with back and confirm buttons.
 */
public class Disclaimer extends Dialog {

    private final View back;
    private final View determine;

    public Disclaimer(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_disclaimer);
        back = findViewById(R.id.disclaimer_back);
        determine = findViewById(R.id.disclaimer_determine);
    }

    /**
     * A tap only runs the given listener and nothing here dismisses the dialog, so the listener
     * must call dismiss if it should close.
     */
    public Disclaimer setBackOnClickListener(MyDialog.OnClickListener listener) {
        back.setOnClickListener(v -> listener.onClick());
        return this;
    }

    public Disclaimer setDetermineOnClickListener(MyDialog.OnClickListener listener) {
        determine.setOnClickListener(v -> listener.onClick());
        return this;
    }
}
