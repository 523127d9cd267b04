// Stand-in for the Pangle ad SDK (not served): every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
  // 20001 is the real SDK's "no ad" code; answered on the main thread
  public static TTAdManager getAdManager() {
    return context -> new TTAdNative() {
      @Override
      public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(20001, "no ad for " + adSlot.codeId));
      }

      @Override
      public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(20001, "no ad for " + adSlot.codeId));
      }
    };
  }
}
