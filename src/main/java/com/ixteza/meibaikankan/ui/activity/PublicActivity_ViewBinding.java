/*
 * Wires PublicActivity to its layout by finding each bound view by id, casting it to the field's
 * type and storing it on the activity. Clicks on five of those views are routed to the activity's
 * onClick. The clicked views are also kept here so unbind can remove their listeners. unbind then
 * nulls every field and works only once: a second call throws IllegalStateException.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class PublicActivity_ViewBinding implements Unbinder {
  private PublicActivity target;

  /**
   * Views kept only so unbind can remove the click listeners set in the constructor.
   */
  private View viewTopbarRightOther;

  private View viewBottomLayout;

  private View viewAllChoose;

  private View viewDeleteDel;

  private View viewCancle;

  @UiThread
  public PublicActivity_ViewBinding(PublicActivity target) {
    // Searches the activity's decor view, so each id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicActivity_ViewBinding(final PublicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.activity_public_layout = Utils.findRequiredViewAsType(source, R.id.activity_public_layout, "field 'activity_public_layout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.public_sns_topbar_right_other, "field 'public_sns_topbar_right_other' and method 'onClick'");
    target.public_sns_topbar_right_other = Utils.castView(view, R.id.public_sns_topbar_right_other, "field 'public_sns_topbar_right_other'", RelativeLayout.class);
    viewTopbarRightOther = view;
    // DebouncingOnClickListener passes a click to doClick but drops repeats that arrive before the
    // previous click is handled; the activity's onClick adds its own 800 ms guard on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.public_sns_topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right_tv, "field 'public_sns_topbar_right_tv'", TextView.class);
    target.public_sns_topbar_right = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right, "field 'public_sns_topbar_right'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.avtiivty_option_bottom_layout, "field 'avtiivty_option_bottom_layout' and method 'onClick'");
    target.avtiivty_option_bottom_layout = Utils.castView(view, R.id.avtiivty_option_bottom_layout, "field 'avtiivty_option_bottom_layout'", RelativeLayout.class);
    viewBottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.avtiivty_option_bottom_layout_text = Utils.findRequiredViewAsType(source, R.id.avtiivty_option_bottom_layout_text, "field 'avtiivty_option_bottom_layout_text'", TextView.class);
    target.shelf_Book_delete_btn = Utils.findRequiredViewAsType(source, R.id.shelf_Book_delete_btn, "field 'shelf_Book_delete_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_novel_allchoose, "field 'fragment_novel_allchoose' and method 'onClick'");
    target.fragment_novel_allchoose = Utils.castView(view, R.id.fragment_novel_allchoose, "field 'fragment_novel_allchoose'", TextView.class);
    viewAllChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shelf_Book_delete_del, "field 'shelf_Book_delete_del' and method 'onClick'");
    target.shelf_Book_delete_del = Utils.castView(view, R.id.shelf_Book_delete_del, "field 'shelf_Book_delete_del'", TextView.class);
    viewDeleteDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_novel_cancle, "field 'fragment_novel_cancle' and method 'onClick'");
    target.fragment_novel_cancle = Utils.castView(view, R.id.fragment_novel_cancle, "field 'fragment_novel_cancle'", TextView.class);
    viewCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so this binding counts as used before its fields are cleared.
    this.target = null;

    target.activity_public_layout = null;
    target.public_sns_topbar_right_other = null;
    target.public_sns_topbar_right_tv = null;
    target.public_sns_topbar_right = null;
    target.avtiivty_option_bottom_layout = null;
    target.avtiivty_option_bottom_layout_text = null;
    target.shelf_Book_delete_btn = null;
    target.fragment_novel_allchoose = null;
    target.shelf_Book_delete_del = null;
    target.fragment_novel_cancle = null;

    // Removing the listeners drops the anonymous listeners that reference the activity, after
    // which the stored views are released.
    viewTopbarRightOther.setOnClickListener(null);
    viewTopbarRightOther = null;
    viewBottomLayout.setOnClickListener(null);
    viewBottomLayout = null;
    viewAllChoose.setOnClickListener(null);
    viewAllChoose = null;
    viewDeleteDel.setOnClickListener(null);
    viewDeleteDel = null;
    viewCancle.setOnClickListener(null);
    viewCancle = null;
  }
}
