/*
 * Binds the five views of a VideoInfoOptionIAdapter.ViewHolder from its row view by resource id,
 * and clears them again on unbind. The constructor fills each holder field from the given source
 * view. unbind may run once per binding, since a second call finds the target already cleared and
 * throws.
 */
package com.ixteza.meibaikankan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class VideoInfoOptionIAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind. A null value means the bindings are already cleared, which
   * is how a repeated unbind is detected.
   */
  private VideoInfoOptionIAdapter.ViewHolder target;

  @UiThread
  public VideoInfoOptionIAdapter$ViewHolder_ViewBinding(VideoInfoOptionIAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to be present under source. The quoted field name goes into the
    // exception raised when the view is missing or has the wrong type.
    target.optionText = Utils.findRequiredViewAsType(source, R.id.item_videochapter_text, "field 'optionText'", TextView.class);
    target.item_videochapter_layout2 = Utils.findRequiredView(source, R.id.item_videochapter_layout2, "field 'item_videochapter_layout2'");
    target.item_videochapter_layout = Utils.findRequiredView(source, R.id.item_videochapter_layout, "field 'item_videochapter_layout'");
    target.item_publicvideolistadapter_vip = Utils.findRequiredViewAsType(source, R.id.item_publicvideolistadapter_vip, "field 'item_publicvideolistadapter_vip'", TextView.class);
    target.downStatus = Utils.findRequiredViewAsType(source, R.id.item_publicvideolistadapter_down_status, "field 'downStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoInfoOptionIAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind fails at the check
    // above instead of nulling fields twice.
    this.target = null;

    target.optionText = null;
    target.item_videochapter_layout2 = null;
    target.item_videochapter_layout = null;
    target.item_publicvideolistadapter_vip = null;
    target.downStatus = null;
  }
}
