/*
 * Reads the screen size from a context's display metrics, in pixels or converted to dp.
 */
package com.ixteza.meibaikankan.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸 (px 和 dp), 每次按当前 Context 读取 (旋转后宽高互换)
 */
public class ScreenSizeUtils {
  private final DisplayMetrics metrics;

  private ScreenSizeUtils(Context context) {
    metrics = context.getResources().getDisplayMetrics();
  }

  public static ScreenSizeUtils getInstance(Context context) {
    // Creates a new instance on each call, so the values match the context's metrics at that
    // moment.
    return new ScreenSizeUtils(context);
  }

  public int getScreenWidth() {
    return metrics.widthPixels;
  }

  public int getScreenHeight() {
    return metrics.heightPixels;
  }

  public int getScreenWidthDP() {
    // Rounds to the nearest dp: 1080 px at density 2.75 is 392.7, and adding 0.5 gives 393 dp.
    return (int) (metrics.widthPixels / metrics.density + 0.5f);
  }

  public int getScreenHeightDP() {
    return (int) (metrics.heightPixels / metrics.density + 0.5f);
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
