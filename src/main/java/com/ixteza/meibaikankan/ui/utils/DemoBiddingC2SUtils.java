package com.ixteza.meibaikankan.ui.utils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 广点通 demo 的客户端竞价上报: 记录广告的 eCPM 作为竞价结果
 */
public class DemoBiddingC2SUtils {

    private static final String TAG = "DemoBiddingC2SUtils";

    public static void reportBiddingWinLoss(UnifiedInterstitialAD ad) {
        if (ad == null) {
            return;
        }
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "reportBiddingWinLoss, ecpm:" + ad.getECPM());
    }
}
