/*
 * Links CommentAdapt.ItemViewHolder to the comment_item layout: the constructor finds each of the
 * seven views by id in the given root and stores it in the matching holder field, and unbind sets
 * all seven back to null and drops the holder.
 */
package com.garronex.moreActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class CommentAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  private CommentAdapt.ItemViewHolder target;

  public CommentAdapt$ItemViewHolder_ViewBinding(CommentAdapt.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
    // naming the field in its message.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.comment_item_userImg, "field 'userImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.comment_item_userName, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.comment_item_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.comment_item_content, "field 'content'", TextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.comment_item_praise, "field 'praise'", TextView.class);
    target.replyUser = Utils.findRequiredViewAsType(source, R.id.content_item_replyUser, "field 'replyUser'", TextView.class);
    target.replyTxt = Utils.findRequiredViewAsType(source, R.id.content_item_replyTxt, "field 'replyTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapt.ItemViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.userName = null;
    target.time = null;
    target.content = null;
    target.praise = null;
    target.replyUser = null;
    target.replyTxt = null;
  }
}
