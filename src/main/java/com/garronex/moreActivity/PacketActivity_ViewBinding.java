/*
 * Connects PacketActivity's view fields to views found under a root view, and clears them again on
 * unbind. The superclass binds HeaderBaseActivity's own fields first, then each field here is
 * found with Utils.findRequiredViewAsType. That call throws if the id is missing or the view has
 * another type, and the quoted field name appears in the message. unbind nulls these fields before
 * handing over to the superclass. A second unbind throws IllegalStateException because target is
 * cleared on the first call.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garronex.infra.ui.HeaderBaseActivity_ViewBinding;
import com.garronex.voice.R;

public class PacketActivity_ViewBinding extends HeaderBaseActivity_ViewBinding {
  private PacketActivity target;

  public PacketActivity_ViewBinding(PacketActivity target) {
    // With no root given, the window's decor view is searched, so any view in the whole window can
    // match.
    this(target, target.getWindow().getDecorView());
  }

  public PacketActivity_ViewBinding(PacketActivity target, View source) {
    // The parent's bindings are made before this class's fields, and unbind releases them in the
    // reverse order.
    super(target, source);

    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", LinearLayout.class);
    target.praiseImg = Utils.findRequiredViewAsType(source, R.id.praiseImg, "field 'praiseImg'", ImageView.class);
    target.praiseTimes = Utils.findRequiredViewAsType(source, R.id.praiseTimes, "field 'praiseTimes'", TextView.class);
    target.collects = Utils.findRequiredViewAsType(source, R.id.collects, "field 'collects'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.packet_back, "field 'back'", ImageButton.class);
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.intro, "field 'introLayout'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.packet_banner_view = Utils.findRequiredViewAsType(source, R.id.packet_banner_view, "field 'packet_banner_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PacketActivity target = this.target;
    // target doubles as the "still bound" flag: it is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.head = null;
    target.title = null;
    target.introduce = null;
    target.praise = null;
    target.praiseImg = null;
    target.praiseTimes = null;
    target.collects = null;
    target.back = null;
    target.introLayout = null;
    target.recycler_view = null;
    target.packet_banner_view = null;

    super.unbind();
  }
}
