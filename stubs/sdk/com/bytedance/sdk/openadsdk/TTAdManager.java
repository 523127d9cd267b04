/*
 * Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), which no package registry
 * serves. It never has an ad: every load answers "no ad" through the listener's onError(code, msg),
 * posted on the main thread, so the app goes on as without an ad. Only the members the app uses.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
