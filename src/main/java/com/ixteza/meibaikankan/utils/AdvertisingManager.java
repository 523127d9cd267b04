/*
 * Records ad impressions and clicks by writing one log line for each through LoginUtils.log, with
 * no other work done here. The class is shared through a single instance created eagerly.
 */
package com.ixteza.meibaikankan.utils;

import android.app.Activity;

import com.ixteza.meibaikankan.ui.utils.LoginUtils;

import java.util.Arrays;

/**
 * 广告展示/点击统计 (slot 为广告位序号), 记在日志里
 */
public class AdvertisingManager {
  private static final String TAG = "AdvertisingManager";
  private static final AdvertisingManager advertisingManager = new AdvertisingManager();

  public static AdvertisingManager getInstance() {
    return advertisingManager;
  }

  public void sendbrowseInfo(int slot, Activity activity) {
    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "browse slot:" + slot + "," + activity.getClass().getSimpleName());
  }

  public void sendClickedInfo(long[] point, int slot, Activity activity) {
    // The point array is printed with Arrays.toString, for example [120, 340], or as "null".
    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "click slot:" + slot + "," + Arrays.toString(point) + "," + activity.getClass().getSimpleName());
  }
}
