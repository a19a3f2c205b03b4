/*
 * Binds the progress_bar view in a footer row to SearchVoiceAdapt.FootViewHolder's progressBar
 * field. The lookup throws if that id is missing or the view is not a ContentLoadingProgressBar.
 * unbind nulls the field, and a second call throws IllegalStateException.
 */
package com.garronex.moreActivity;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class SearchVoiceAdapt$FootViewHolder_ViewBinding implements Unbinder {
  private SearchVoiceAdapt.FootViewHolder target;

  public SearchVoiceAdapt$FootViewHolder_ViewBinding(SearchVoiceAdapt.FootViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    SearchVoiceAdapt.FootViewHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
