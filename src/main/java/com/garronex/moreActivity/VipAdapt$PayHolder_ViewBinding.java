/*
 * Sets the two payment button fields of a VIP payment-row holder from the row view by resource ID,
 * and clears both on unbind. Each lookup fails if the layout lacks that ID as a Button, and a
 * second unbind throws because target is already null.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class VipAdapt$PayHolder_ViewBinding implements Unbinder {
  private VipAdapt.PayHolder target;

  public VipAdapt$PayHolder_ViewBinding(VipAdapt.PayHolder target, View source) {
    this.target = target;

    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", Button.class);
    target.wxpay = Utils.findRequiredViewAsType(source, R.id.wxpay, "field 'wxpay'", Button.class);
  }

  @Override
  public void unbind() {
    VipAdapt.PayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alipay = null;
    target.wxpay = null;
  }
}
