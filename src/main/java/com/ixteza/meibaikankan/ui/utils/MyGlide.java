/*
 * Loads an image URL into an ImageView with Glide, tied to the activity's lifecycle.
 */
package com.ixteza.meibaikankan.ui.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class MyGlide {
  public static void GlideVideoImage(Activity activity, String url, ImageView imageView) {
    Glide.with(activity).load(url).into(imageView);
  }
}
