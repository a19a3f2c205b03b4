/*
 * Fills the seven view fields of a voice-package grid cell holder from the cell's view by resource
 * ID and type, and nulls them all on unbind. Each lookup fails if the layout lacks that ID or
 * holds a view of another type, so the grid_item layout and these fields must change together.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class VoiceAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  private VoiceAdapt.ItemViewHolder target;

  public VoiceAdapt$ItemViewHolder_ViewBinding(VoiceAdapt.ItemViewHolder target, View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.grid_item_load, "field 'load'", ImageView.class);
    target.recommend = Utils.findRequiredViewAsType(source, R.id.grid_item_jian, "field 'recommend'", ImageView.class);
    target.lock = Utils.findRequiredViewAsType(source, R.id.grid_video_lock, "field 'lock'", ImageView.class);
    target.original = Utils.findRequiredViewAsType(source, R.id.grid_word_yuan, "field 'original'", ImageView.class);
    target.packageImg = Utils.findRequiredViewAsType(source, R.id.grid_item_img, "field 'packageImg'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.grid_item_num, "field 'num'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.grid_item_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceAdapt.ItemViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind throws rather than clearing an
    // already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.recommend = null;
    target.lock = null;
    target.original = null;
    target.packageImg = null;
    target.num = null;
    target.name = null;
  }
}
