/*
 * Looks up preview_item_text in a sentence row and assigns it to PreviewAdapt.TextViewHolder.text
 * for ButterKnife. unbind clears that field and nulls target, so a second call throws.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class PreviewAdapt$TextViewHolder_ViewBinding implements Unbinder {
  private PreviewAdapt.TextViewHolder target;

  @UiThread
  public PreviewAdapt$TextViewHolder_ViewBinding(PreviewAdapt.TextViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.preview_item_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewAdapt.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
