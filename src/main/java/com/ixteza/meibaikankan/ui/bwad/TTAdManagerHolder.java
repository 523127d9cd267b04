/*
 * Returns a TTAdNative created for the given context by TTAdSdk's ad manager.
 */
package com.ixteza.meibaikankan.ui.bwad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {
  public static TTAdNative getTTAdNative(Context context) {
    return TTAdSdk.getAdManager().createAdNative(context);
  }
}
