/*
 * Assigns the user-info screen's ListView and TextView to fields of UserInfoActivity, and unbind
 * clears both. It sets no listeners, so unbind has only the activity fields to null. A second
 * unbind throws.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is the lookup root, so the content layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.mUserInfoList = Utils.findRequiredViewAsType(source, R.id.user_info_list, "field 'mUserInfoList'", ListView.class);
    target.settingsLogout = Utils.findRequiredViewAsType(source, R.id.settings_logout, "field 'settingsLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserInfoList = null;
    target.settingsLogout = null;
  }
}
