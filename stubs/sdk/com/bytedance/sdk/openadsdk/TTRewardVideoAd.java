// Stand-in for the Pangle ad SDK (not served): every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
  void setRewardAdInteractionListener(RewardAdInteractionListener listener);

  void showRewardVideoAd(Activity activity);

  interface RewardAdInteractionListener {
    void onAdShow();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();
  }
}
