/*
 * Fills the seven view fields of SortsItemAdapt.itemViewHolder from its row layout and empties
 * them again. The constructor looks up each id with findRequiredViewAsType, which throws if a view
 * is absent or of another type, so the sorts_item layout must hold all seven. unbind drops the
 * target reference first and then nulls every field.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class SortsItemAdapt$itemViewHolder_ViewBinding implements Unbinder {
  private SortsItemAdapt.itemViewHolder target;

  public SortsItemAdapt$itemViewHolder_ViewBinding(SortsItemAdapt.itemViewHolder target,
      View source) {
    this.target = target;

    target.sortsImg = Utils.findRequiredViewAsType(source, R.id.sorts_item_img, "field 'sortsImg'", ImageView.class);
    target.sortsName = Utils.findRequiredViewAsType(source, R.id.sorts_item_name, "field 'sortsName'", TextView.class);
    target.iconJian = Utils.findRequiredViewAsType(source, R.id.sorts_item_jian, "field 'iconJian'", ImageView.class);
    target.sortsNum = Utils.findRequiredViewAsType(source, R.id.sorts_item_num, "field 'sortsNum'", TextView.class);
    target.iconYuan = Utils.findRequiredViewAsType(source, R.id.sorts_item_yuan, "field 'iconYuan'", ImageView.class);
    target.sortsLock = Utils.findRequiredViewAsType(source, R.id.sorts_item_lock, "field 'sortsLock'", ImageView.class);
    target.praiseTimes = Utils.findRequiredViewAsType(source, R.id.sorts_item_praiseTimes, "field 'praiseTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortsItemAdapt.itemViewHolder target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortsImg = null;
    target.sortsName = null;
    target.iconJian = null;
    target.sortsNum = null;
    target.iconYuan = null;
    target.sortsLock = null;
    target.praiseTimes = null;
  }
}
