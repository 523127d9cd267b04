/*
 * Finds the user-out screen's layout, image, two text views and a SizeAnmotionTextview and assigns
 * them to UserOutActivity, then routes taps on four views to the activity's single
 * onViewClicked(View) handler, which tells them apart by the view it receives. Each view with a
 * listener is also kept in a field of this binding so unbind can detach it, including one that has
 * no activity field. Binding must happen after the layout is set. unbind nulls the five activity
 * fields, removes all four listeners and throws if called again.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.view.SizeAnmotionTextview;

public class UserOutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private UserOutActivity target;

  private View imgClickView;

  private View xieyiClickView;

  private View applyClickView;

  private View img1ClickView;

  @UiThread
  public UserOutActivity_ViewBinding(UserOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOutActivity_ViewBinding(final UserOutActivity target, View source) {
    this.target = target;

    target.activityUseroutLayout = Utils.findRequiredViewAsType(source, R.id.activity_userout_layout, "field 'activityUseroutLayout'", LinearLayout.class);
    View view;
    // The view is found once and then cast, so the activity field and the click listener share the
    // same instance.
    view = Utils.findRequiredView(source, R.id.activity_userout_img, "field 'activityUseroutImg' and method 'onViewClicked'");
    target.activityUseroutImg = Utils.castView(view, R.id.activity_userout_img, "field 'activityUseroutImg'", ImageView.class);
    imgClickView = view;
    // DebouncingOnClickListener drops further taps that arrive before its posted re-enable runs.
    // It then passes the tapped view on, so one handler can serve all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_userout_xieyi, "field 'activityUseroutXieyi' and method 'onViewClicked'");
    target.activityUseroutXieyi = Utils.castView(view, R.id.activity_userout_xieyi, "field 'activityUseroutXieyi'", TextView.class);
    xieyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_userout_apply, "field 'activityUseroutApply' and method 'onViewClicked'");
    target.activityUseroutApply = Utils.castView(view, R.id.activity_userout_apply, "field 'activityUseroutApply'", TextView.class);
    applyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activity_userout_des = Utils.findRequiredViewAsType(source, R.id.activity_userout_des, "field 'activity_userout_des'", SizeAnmotionTextview.class);
    // This view is bound only for its click and has no activity field. img1ClickView is the only
    // reference unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.activity_userout_img1, "method 'onViewClicked'");
    img1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the exception above instead
    // of running twice.
    this.target = null;

    target.activityUseroutLayout = null;
    target.activityUseroutImg = null;
    target.activityUseroutXieyi = null;
    target.activityUseroutApply = null;
    target.activity_userout_des = null;

    // Removing the anonymous listeners stops these views from keeping a path to the activity,
    // which the listeners capture.
    imgClickView.setOnClickListener(null);
    imgClickView = null;
    xieyiClickView.setOnClickListener(null);
    xieyiClickView = null;
    applyClickView.setOnClickListener(null);
    applyClickView = null;
    img1ClickView.setOnClickListener(null);
    img1ClickView = null;
  }
}
