/*
 * Fills the five view fields of a user-list row holder from the row's view by resource ID and
 * type, and nulls them again on unbind. Each lookup fails if the layout lacks that ID or holds a
 * view of another type, so the user_item layout and these fields must change together.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class UserAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  private UserAdapt.ItemViewHolder target;

  public UserAdapt$ItemViewHolder_ViewBinding(UserAdapt.ItemViewHolder target, View source) {
    this.target = target;

    target.userImg = Utils.findRequiredViewAsType(source, R.id.item_userImg, "field 'userImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_userName, "field 'userName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.item_sex, "field 'sex'", ImageView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.item_userIntroduce, "field 'introduce'", TextView.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.item_attention, "field 'attention'", Button.class);
  }

  @Override
  public void unbind() {
    UserAdapt.ItemViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind throws an IllegalStateException
    // rather than clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.userName = null;
    target.sex = null;
    target.introduce = null;
    target.attention = null;
  }
}
