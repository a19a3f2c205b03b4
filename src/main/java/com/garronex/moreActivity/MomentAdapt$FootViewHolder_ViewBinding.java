/*
 * Attaches the footer holder's progress bar field to the progress_bar view found in source, and
 * detaches it in unbind.
 */
package com.garronex.moreActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class MomentAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private MomentAdapt.FootViewHolder target;

  @UiThread
  public MomentAdapt$FootViewHolder_ViewBinding(MomentAdapt.FootViewHolder target, View source) {
    this.target = target;

    // Throws if source has no progress_bar view or if that view is not a
    // ContentLoadingProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentAdapt.FootViewHolder target = this.target;
    // unbind works once; the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
