/*
 * Keeps the application's record of the front screen current: each time a FragmentActivity
 * resumes, it is passed to BWNApplication.applicationContext.setActivity. The other lifecycle
 * callbacks do nothing.
 */
package com.ixteza.meibaikankan.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 记录当前在前台的页面 (BWNApplication.getActivity())
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
  @Override
  public void onActivityResumed(Activity activity) {
    // Other activity types are skipped, so the stored screen is the last FragmentActivity that
    // resumed. Nothing in this listener clears it, not even onActivityDestroyed.
    if (activity instanceof FragmentActivity) BWNApplication.applicationContext.setActivity((FragmentActivity) activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }
}
