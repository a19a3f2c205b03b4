/*
 * Wires the seventeen view fields of a moment row holder to their views in the row layout, looking
 * each one up by id and checking its type. unbind undoes all of it. unbind drops the holder
 * reference first and then nulls each field, so the views are no longer reachable through the
 * holder.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.garronex.voice.R;

public class MomentAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  private MomentAdapt.ItemViewHolder target;

  @UiThread
  public MomentAdapt$ItemViewHolder_ViewBinding(MomentAdapt.ItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field named in the
    // message, for example field 'attention' for a layout without dynamic_attention.
    target.attention = Utils.findRequiredViewAsType(source, R.id.dynamic_attention, "field 'attention'", Button.class);
    target.vipImg = Utils.findRequiredViewAsType(source, R.id.dynamic_vip, "field 'vipImg'", ImageView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.dynamic_userImg, "field 'userImg'", ImageView.class);
    target.voiceIcon = Utils.findRequiredViewAsType(source, R.id.voice_icon, "field 'voiceIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.dynamic_userName, "field 'userName'", TextView.class);
    // The grid is checked against the raw NineGridImageView class; the holder's MomentImageInfo
    // type argument is erased at runtime.
    target.trendsGrid = Utils.findRequiredViewAsType(source, R.id.ngl_images, "field 'trendsGrid'", NineGridImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.dynamic_text, "field 'content'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.dynamic_time, "field 'createTime'", TextView.class);
    // The voice area is checked as a RelativeLayout and discuss below as a LinearLayout, so the
    // layout must use exactly those classes or subclasses of them.
    target.trendsVoice = Utils.findRequiredViewAsType(source, R.id.dynamic_voice, "field 'trendsVoice'", RelativeLayout.class);
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.dynamic_trends_time, "field 'voiceTime'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.dynamic_tag, "field 'tag'", Button.class);
    target.shareTimes = Utils.findRequiredViewAsType(source, R.id.dynamic_share_times, "field 'shareTimes'", TextView.class);
    target.discuss = Utils.findRequiredViewAsType(source, R.id.dynamic_discuss, "field 'discuss'", LinearLayout.class);
    target.discussTimes = Utils.findRequiredViewAsType(source, R.id.dynamic_discuss_times, "field 'discussTimes'", TextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.dynamic_praise, "field 'praise'", ImageView.class);
    target.praiseTimes = Utils.findRequiredViewAsType(source, R.id.dynamic_praise_times, "field 'praiseTimes'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.dynamic_more, "field 'more'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentAdapt.ItemViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor filled; a field added there needs a matching line here.
    target.attention = null;
    target.vipImg = null;
    target.userImg = null;
    target.voiceIcon = null;
    target.userName = null;
    target.trendsGrid = null;
    target.content = null;
    target.createTime = null;
    target.trendsVoice = null;
    target.voiceTime = null;
    target.tag = null;
    target.shareTimes = null;
    target.discuss = null;
    target.discussTimes = null;
    target.praise = null;
    target.praiseTimes = null;
    target.more = null;
  }
}
