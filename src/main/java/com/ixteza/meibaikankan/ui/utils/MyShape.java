/*
 * Builds GradientDrawable backgrounds with rounded corners. The base method takes a radius in
 * pixels and a colour. The others convert dp with ImageUtil.dp2px and build on it, adding a stroke
 * or resolving a colour resource.
 */
package com.ixteza.meibaikankan.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * 代码生成的圆角背景
 */
public class MyShape {
  /**
   * @param radius 圆角 (px)
   */
  public static Drawable setMyshape(int radius, int color) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setCornerRadius(radius);
    drawable.setColor(color);
    return drawable;
  }

  /**
   * 带描边的圆角背景, 圆角和描边宽度为 dp
   */
  public static Drawable setMyshapeStroke(Context context, int radiusDp, int strokeDp, int strokeColor, int fillColor) {
    // The cast holds because setMyshape always returns a GradientDrawable.
    GradientDrawable drawable = (GradientDrawable) setMyshape(ImageUtil.dp2px(context, radiusDp), fillColor);
    drawable.setStroke(ImageUtil.dp2px(context, strokeDp), strokeColor);
    return drawable;
  }

  public static Drawable setMyshapeStroke2(Context context, int radiusDp, int strokeDp, int strokeColor, int fillColor) {
    // Same result as setMyshapeStroke for the same arguments.
    return setMyshapeStroke(context, radiusDp, strokeDp, strokeColor, fillColor);
  }

  public static Drawable setMyCustomizeShape(Context context, int radiusDp, int colorRes) {
    // colorRes is a resource id, resolved to a colour through ContextCompat.
    return setMyshape(ImageUtil.dp2px(context, radiusDp), ContextCompat.getColor(context, colorRes));
  }
}
