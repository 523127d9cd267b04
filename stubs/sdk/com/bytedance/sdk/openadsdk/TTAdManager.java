// Stand-in for the Pangle ad SDK (not served): every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
  TTAdNative createAdNative(Context context);
}
