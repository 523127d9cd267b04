// Stand-in for the Pangle ad SDK (not served): every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
  void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

  void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

  interface NativeExpressAdListener {
    void onError(int code, String message);

    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
  }

  interface RewardVideoAdListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();
  }
}
