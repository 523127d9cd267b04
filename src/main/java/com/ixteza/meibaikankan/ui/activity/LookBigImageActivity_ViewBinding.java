/*
 * Connects the big-image activity's fields to views in its layout and routes clicks on the back
 * control to the activity's onClick, then undoes all of that in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root it is
 * given. unbind may run once: it clears the stored target and throws if called again.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class LookBigImageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LookBigImageActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewBack;

  @UiThread
  public LookBigImageActivity_ViewBinding(LookBigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookBigImageActivity_ViewBinding(final LookBigImageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // that drops one of these ids fails here at binding time.
    target.activity_lookbigimage_ViewPager2 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_ViewPager2, "field 'activity_lookbigimage_ViewPager2'", ViewPager2.class);
    target.activityLookbigimageTitle1 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_title1, "field 'activityLookbigimageTitle1'", TextView.class);
    target.activityLookbigimageTitle2 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_title2, "field 'activityLookbigimageTitle2'", TextView.class);
    target.activityLookbigimageContent = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_content, "field 'activityLookbigimageContent'", TextView.class);
    target.activity_lookbigimage_RelativeLayout = Utils.findRequiredView(source, R.id.activity_lookbigimage_RelativeLayout, "field 'activity_lookbigimage_RelativeLayout'");
    target.activity_lookbigimage_active_today = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_active_today, "field 'activity_lookbigimage_active_today'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_lookbigimage_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener filters out clicks that follow too closely on the previous one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookBigImageActivity target = this.target;
    // A second unbind lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_lookbigimage_ViewPager2 = null;
    target.activityLookbigimageTitle1 = null;
    target.activityLookbigimageTitle2 = null;
    target.activityLookbigimageContent = null;
    target.activity_lookbigimage_RelativeLayout = null;
    target.activity_lookbigimage_active_today = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
