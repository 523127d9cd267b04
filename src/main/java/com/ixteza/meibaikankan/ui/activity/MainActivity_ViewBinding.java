/*
 * Binds the main screen's views: the pager, the radio group, the first and fifth bottom tabs as
 * single fields, and all five tabs as the rb_bottom list. The one-argument constructor uses the
 * activity's window decor view as the lookup root. unbind clears every field and throws if called
 * twice.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.view.CustomScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The whole window content is the lookup root, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.activity_main_FrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_FrameLayout, "field 'activity_main_FrameLayout'", CustomScrollViewPager.class);
    target.activity_main_RadioGroup = Utils.findRequiredViewAsType(source, R.id.activity_main_RadioGroup, "field 'activity_main_RadioGroup'", RadioGroup.class);
    target.activity_main_1 = Utils.findRequiredViewAsType(source, R.id.activity_main_1, "field 'activity_main_1'", RadioButton.class);
    target.activity_main_5 = Utils.findRequiredViewAsType(source, R.id.activity_main_5, "field 'activity_main_5'", RadioButton.class);
    // The list runs from tab 1 to tab 5. Index 0 and index 4 are the same button objects held by
    // activity_main_1 and activity_main_5.
    target.rb_bottom = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_main_1, "field 'rb_bottom'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.activity_main_2, "field 'rb_bottom'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.activity_main_3, "field 'rb_bottom'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.activity_main_4, "field 'rb_bottom'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.activity_main_5, "field 'rb_bottom'", RadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so any later call hits the check above.
    this.target = null;

    target.activity_main_FrameLayout = null;
    target.activity_main_RadioGroup = null;
    target.activity_main_1 = null;
    target.activity_main_5 = null;
    target.rb_bottom = null;
  }
}
