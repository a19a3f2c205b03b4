/*
 * Binds and releases the footer holder's progress bar for ButterKnife. The constructor looks up
 * R.id.progress_bar in the given view and stores it on the holder, and unbind clears it again.
 */
package com.garronex.moreActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class PortraitItemAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private PortraitItemAdapt.FootViewHolder target;

  @UiThread
  public PortraitItemAdapt$FootViewHolder_ViewBinding(PortraitItemAdapt.FootViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortraitItemAdapt.FootViewHolder target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
