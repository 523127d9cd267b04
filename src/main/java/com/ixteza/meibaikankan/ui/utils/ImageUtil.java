/*
 * Converts between dp and pixels by the display density, adding 0.5 before the int cast so it
 * rounds: 10 dp at density 2.75 gives 28 px.
 */
package com.ixteza.meibaikankan.ui.utils;

import android.content.Context;

public class ImageUtil {
  public static int dp2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int px2dip(Context context, int px) {
    return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
