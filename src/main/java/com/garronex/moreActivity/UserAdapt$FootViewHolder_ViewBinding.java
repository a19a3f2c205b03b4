/*
 * Connects a footer holder of the user list to the progress bar in its view, and drops that
 * reference on unbind. The lookup fails if the layout lacks that ID as a
 * ContentLoadingProgressBar, and unbind may run only once.
 */
package com.garronex.moreActivity;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class UserAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private UserAdapt.FootViewHolder target;

  public UserAdapt$FootViewHolder_ViewBinding(UserAdapt.FootViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    UserAdapt.FootViewHolder target = this.target;
    // Nulling target first makes a second unbind throw here instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
