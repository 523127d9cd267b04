/*
 * Logs an interstitial ad's eCPM at info level through LoginUtils.log, and does nothing for a null
 * ad.
 */
package com.ixteza.meibaikankan.ui.utils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 广点通 demo 的客户端竞价上报: 记下广告的 eCPM
 */
public class DemoBiddingC2SUtils {
  public static void reportBiddingWinLoss(UnifiedInterstitialAD ad) {
    if (ad != null) LoginUtils.log(LoginUtils.LOG.LOGI, "DemoBiddingC2SUtils", "ecpm:" + ad.getECPM());
  }
}
