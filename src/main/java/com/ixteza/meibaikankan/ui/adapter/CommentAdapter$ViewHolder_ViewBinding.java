/*
 * Wires the views of CommentAdapter.ViewHolder through ButterKnife. The constructor looks up each
 * view by id in source and stores it in the holder's fields, failing with IllegalStateException
 * when a required view is missing or has the wrong type. unbind nulls those fields and can run
 * only once.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and checks its class; the quoted text names the
    // field in its error message.
    target.item_comment_avatar = Utils.findRequiredViewAsType(source, R.id.item_comment_avatar, "field 'item_comment_avatar'", ImageView.class);
    target.item_comment_nickname = Utils.findRequiredViewAsType(source, R.id.item_comment_nickname, "field 'item_comment_nickname'", TextView.class);
    target.item_comment_time = Utils.findRequiredViewAsType(source, R.id.item_comment_time, "field 'item_comment_time'", TextView.class);
    target.item_comment_content = Utils.findRequiredViewAsType(source, R.id.item_comment_content, "field 'item_comment_content'", TextView.class);
    target.item_comment_replys = Utils.findRequiredViewAsType(source, R.id.item_comment_replys, "field 'item_comment_replys'", LinearLayout.class);
    // item_comment_line needs no cast, so the untyped lookup is used.
    target.item_comment_line = Utils.findRequiredView(source, R.id.item_comment_line, "field 'item_comment_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a later call hits the guard above.
    this.target = null;

    target.item_comment_avatar = null;
    target.item_comment_nickname = null;
    target.item_comment_time = null;
    target.item_comment_content = null;
    target.item_comment_replys = null;
    target.item_comment_line = null;
  }
}
