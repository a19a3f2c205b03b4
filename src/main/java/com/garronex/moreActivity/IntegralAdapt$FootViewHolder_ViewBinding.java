/*
 * Connects a footer holder's progress bar field to the progress_bar view on construction, and
 * clears it again in unbind.
 */
package com.garronex.moreActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class IntegralAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private IntegralAdapt.FootViewHolder target;

  @UiThread
  public IntegralAdapt$FootViewHolder_ViewBinding(IntegralAdapt.FootViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no such view or the view is not a
    // ContentLoadingProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAdapt.FootViewHolder target = this.target;
    // A second unbind call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
