/*
 * Stand-in for the GDT / Tencent Ads SDK (com.qq.e), which no package registry serves.
 * It never has an ad: every load answers "no ad" through the listener's onNoAD(AdError),
 * posted on the main thread, so the app goes on as without an ad. Only the members the app uses.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
