/*
 * Loads one reward video ad for the given code id and shows it as soon as it arrives. The ad SDK
 * callbacks are turned into the two abstract hooks that a subclass supplies. A show is logged
 * through AdvertisingManager with the stored slot, and closing the ad calls onAdCloseListener. A
 * load error or a playback error calls onAdErrorListener.
 */
package com.ixteza.meibaikankan.utils;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixteza.meibaikankan.ui.bwad.TTAdManagerHolder;

/**
 * 激励视频广告 (穿山甲): 广告关闭后 onAdCloseListener(), 没有广告或出错时 onAdErrorListener().
 */
public abstract class AdvertisingUtils {
  private final Activity activity;
  private final String codeId;
  private final int slot;

  public AdvertisingUtils(Activity activity, String codeId, int slot) {
    this.activity = activity;
    this.codeId = codeId;
    this.slot = slot;
  }

  public abstract void onAdCloseListener();

  public abstract void onAdErrorListener();

  public void loadRewardVideoAd(String mediaExtra) {
    // Requests one ad per call with deep links allowed, and attaches mediaExtra as given.
    AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setMediaExtra(mediaExtra).build();
    TTAdManagerHolder.getTTAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        onAdErrorListener();
      }

      @Override
      public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The listener is set before showRewardVideoAd, so the show and close events are not
        // missed.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
          @Override
          public void onAdShow() {
            AdvertisingManager.getInstance().sendbrowseInfo(slot, activity);
          }

          @Override
          public void onAdClose() {
            onAdCloseListener();
          }

          @Override
          public void onVideoComplete() {
          }

          @Override
          public void onVideoError() {
            onAdErrorListener();
          }
        });
        ad.showRewardVideoAd(activity);
      }

      @Override
      public void onRewardVideoCached() {
      }
    });
  }
}
