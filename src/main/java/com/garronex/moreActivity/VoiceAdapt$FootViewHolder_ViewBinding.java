/*
 * Connects a footer holder of the voice-package grid to the progress bar in its view, and drops
 * that reference on unbind. The lookup fails if the layout lacks that ID as a
 * ContentLoadingProgressBar, and a second unbind throws.
 */
package com.garronex.moreActivity;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class VoiceAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private VoiceAdapt.FootViewHolder target;

  public VoiceAdapt$FootViewHolder_ViewBinding(VoiceAdapt.FootViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    VoiceAdapt.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
