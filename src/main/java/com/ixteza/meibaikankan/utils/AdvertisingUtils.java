package com.ixteza.meibaikankan.utils;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixteza.meibaikankan.ui.bwad.TTAdManagerHolder;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;

/**
 * 激励视频广告 (穿山甲): 广告关闭后 onAdCloseListener(), 没有广告或出错时 onAdErrorListener().
 */
public abstract class AdvertisingUtils {

    private static final String TAG = "AdvertisingUtils";

    private Activity activity;
    private String codeId;
    // 广告位序号 (同 BWNApplication.showAdvertise 的下标)
    private int slot;

    public AdvertisingUtils(Activity activity, String codeId, int slot) {
        this.activity = activity;
        this.codeId = codeId;
        this.slot = slot;
    }

    public abstract void onAdCloseListener();

    public abstract void onAdErrorListener();

    /**
     * @param mediaExtra 附加信息, 随广告请求发出
     */
    public void loadRewardVideoAd(String mediaExtra) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "loadRewardVideoAd:" + codeId + ",slot:" + slot + ",extra:" + mediaExtra);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setMediaExtra(mediaExtra)
                .build();
        TTAdManagerHolder.getTTAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onError:" + code + "," + message);
                onAdErrorListener();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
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
