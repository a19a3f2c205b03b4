/*
 * Connects the six views of an avatar row to the fields of PortraitItemAdapt.ItemViewHolder for
 * ButterKnife, and releases them again. The constructor runs when the holder is built, and unbind
 * nulls the same six fields and can succeed only once.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class PortraitItemAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  private PortraitItemAdapt.ItemViewHolder target;

  @UiThread
  public PortraitItemAdapt$ItemViewHolder_ViewBinding(PortraitItemAdapt.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the inflated row or has another view
    // type, and its message names the field.
    target.img = Utils.findRequiredViewAsType(source, R.id.portrait_item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.portrait_item_name, "field 'name'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.portrait_item_grid, "field 'grid'", GridView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.portrait_item_tag, "field 'tag'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.portrait_item_num, "field 'num'", TextView.class);
    target.allImg = Utils.findRequiredViewAsType(source, R.id.allImg, "field 'allImg'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortraitItemAdapt.ItemViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.grid = null;
    target.tag = null;
    target.num = null;
    target.allImg = null;
  }
}
