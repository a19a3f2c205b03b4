/*
 * Fills an item holder's three text fields with the matching TextViews from its row view when
 * constructed. unbind nulls the same three fields, so the holder no longer references those views.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class IntegralAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  private IntegralAdapt.ItemViewHolder target;

  @UiThread
  public IntegralAdapt$ItemViewHolder_ViewBinding(IntegralAdapt.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or names a view that is not a TextView.
    target.msg = Utils.findRequiredViewAsType(source, R.id.myItem_msg, "field 'msg'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.myItem_time, "field 'time'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.myItem_integral, "field 'integral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAdapt.ItemViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;
    target.time = null;
    target.integral = null;
  }
}
