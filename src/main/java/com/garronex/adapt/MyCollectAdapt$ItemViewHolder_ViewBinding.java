/*
 * Looks up the two text views of a collection row by id and stores them in the holder's fields,
 * failing if either view is missing or has another type. unbind clears them again and may run once
 * only.
 */
package com.garronex.adapt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class MyCollectAdapt$ItemViewHolder_ViewBinding implements Unbinder {
    private MyCollectAdapt.ItemViewHolder target;

    public MyCollectAdapt$ItemViewHolder_ViewBinding(MyCollectAdapt.ItemViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.c_name, "field 'name'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.c_num, "field 'num'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCollectAdapt.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the check above instead of nulling the
        // fields again.
        this.target = null;

        target.name = null;
        target.num = null;
    }
}
