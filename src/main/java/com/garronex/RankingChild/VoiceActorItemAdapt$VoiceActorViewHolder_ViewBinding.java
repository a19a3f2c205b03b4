/*
 * Fills the nine view fields of a ranking row holder from its inflated layout when constructed,
 * and sets them all back to null in unbind(). The constructor runs when the holder calls
 * ButterKnife.bind, so every field is set before the adapter binds data. Each lookup fails at once
 * if the layout lacks that id or the view has another type, and the quoted field name goes into
 * that error message.
 */
package com.garronex.RankingChild;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class VoiceActorItemAdapt$VoiceActorViewHolder_ViewBinding implements Unbinder {
  private VoiceActorItemAdapt.VoiceActorViewHolder target;

  public VoiceActorItemAdapt$VoiceActorViewHolder_ViewBinding(
      VoiceActorItemAdapt.VoiceActorViewHolder target, View source) {
    this.target = target;

    // Ids map one to one to holder fields; adding a field to the holder needs a matching line here
    // and a matching null in unbind().
    target.attention = Utils.findRequiredViewAsType(source, R.id.actor_attention, "field 'attention'", Button.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.actor_num, "field 'num'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.actor_pic, "field 'pic'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.actor_name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.actor_sex, "field 'sex'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.actor_vip, "field 'vip'", ImageView.class);
    target.packageNum = Utils.findRequiredViewAsType(source, R.id.actor_package_num, "field 'packageNum'", TextView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.actor_package_praiseNum, "field 'praiseNum'", TextView.class);
    target.honour = Utils.findRequiredViewAsType(source, R.id.actor_honour, "field 'honour'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceActorItemAdapt.VoiceActorViewHolder target = this.target;
    // Nulling this.target before clearing the views makes any later unbind() throw rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attention = null;
    target.num = null;
    target.pic = null;
    target.name = null;
    target.sex = null;
    target.vip = null;
    target.packageNum = null;
    target.praiseNum = null;
    target.honour = null;
  }
}
