/*
 * Sets the avatar field of a VIP image-row holder from its view by resource ID, and clears it on
 * unbind. The lookup fails if the layout lacks that ID as an ImageView, and a second unbind
 * throws.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class VipAdapt$ImageHolder_ViewBinding implements Unbinder {
  private VipAdapt.ImageHolder target;

  public VipAdapt$ImageHolder_ViewBinding(VipAdapt.ImageHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.vip_userImg, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipAdapt.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
