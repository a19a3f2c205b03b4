/*
 * Links CommentAdapt.FootViewHolder to its footer layout: the constructor finds the progress_bar
 * view in the given root and stores it in the holder's progressBar field, and unbind clears that
 * field again.
 */
package com.garronex.moreActivity;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class CommentAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private CommentAdapt.FootViewHolder target;

  public CommentAdapt$FootViewHolder_ViewBinding(CommentAdapt.FootViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    CommentAdapt.FootViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
