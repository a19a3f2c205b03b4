/*
 * Binds the six views of a recorded-voice row from ids with a my_ prefix: a play image, the name,
 * mode and duration labels, and the delete and rename images. Every lookup is checked, so a
 * missing or mistyped view fails at bind time. unbind nulls all six fields and throws if called
 * twice.
 */
package com.garronex.adapt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class MyVoiceAdapt$ItemViewHolder_ViewBinding implements Unbinder {
    private MyVoiceAdapt.ItemViewHolder target;

    public MyVoiceAdapt$ItemViewHolder_ViewBinding(MyVoiceAdapt.ItemViewHolder target, View source) {
        this.target = target;

        target.play = Utils.findRequiredViewAsType(source, R.id.my_play, "field 'play'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'name'", TextView.class);
        target.model = Utils.findRequiredViewAsType(source, R.id.my_model, "field 'model'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.my_time, "field 'time'", TextView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.my_delete, "field 'delete'", ImageView.class);
        target.rename = Utils.findRequiredViewAsType(source, R.id.my_rename, "field 'rename'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyVoiceAdapt.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields marks the binding as released, so a repeated
        // unbind hits the check above.
        this.target = null;

        target.play = null;
        target.name = null;
        target.model = null;
        target.time = null;
        target.delete = null;
        target.rename = null;
    }
}
