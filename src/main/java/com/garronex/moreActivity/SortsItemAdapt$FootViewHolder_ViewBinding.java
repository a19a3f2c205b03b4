/*
 * Binds the footer holder's progress bar by looking up R.id.progress_bar in the given view and
 * storing it in SortsItemAdapt.FootViewHolder. unbind nulls that field and may run only once,
 * since a second call finds no target and throws IllegalStateException.
 */
package com.garronex.moreActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class SortsItemAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private SortsItemAdapt.FootViewHolder target;

  public SortsItemAdapt$FootViewHolder_ViewBinding(SortsItemAdapt.FootViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortsItemAdapt.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
