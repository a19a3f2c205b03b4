/*
 * Binds a voice row's play icon, name text and size text to SearchVoiceAdapt.ItemViewHolder's
 * fields. Each lookup throws if its id is missing or has the wrong view type. unbind nulls all
 * three fields, and a second call throws IllegalStateException.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class SearchVoiceAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchVoiceAdapt.ItemViewHolder target;

  public SearchVoiceAdapt$ItemViewHolder_ViewBinding(SearchVoiceAdapt.ItemViewHolder target, View source) {
    this.target = target;

    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.voiceName = Utils.findRequiredViewAsType(source, R.id.voiceName, "field 'voiceName'", TextView.class);
    // The field voiceSize is filled from the view with id size; the field and the id use different
    // names.
    target.voiceSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'voiceSize'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchVoiceAdapt.ItemViewHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play = null;
    target.voiceName = null;
    target.voiceSize = null;
  }
}
