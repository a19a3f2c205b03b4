/*
 * Binds the footer holder's progress bar by resource id when constructed and clears it in
 * unbind(), which may run only once because the target reference is nulled first.
 */
package com.garronex.RankingChild;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class VoiceActorItemAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private VoiceActorItemAdapt.FootViewHolder target;

  public VoiceActorItemAdapt$FootViewHolder_ViewBinding(VoiceActorItemAdapt.FootViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    VoiceActorItemAdapt.FootViewHolder target = this.target;
    // A second unbind() finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
