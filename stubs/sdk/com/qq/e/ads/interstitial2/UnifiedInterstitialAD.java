/*
 * Stand-in for the GDT / Tencent Ads SDK (com.qq.e), which no package registry serves.
 * It never has an ad: every load answers "no ad" through the listener's onNoAD(AdError),
 * posted on the main thread, so the app goes on as without an ad. Only the members the app uses.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {

    /** error code the real SDK uses for "no ad to show" */
    public static final int NO_AD_ERROR_CODE = 5004;

    private final String posId;
    private UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private int bidECPM;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(NO_AD_ERROR_CODE, "no ad for " + posId));
                }
            }
        });
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {
    }

    public void showAsPopupWindow() {
    }

    public void close() {
    }

    public void destroy() {
        listener = null;
    }

    public boolean isValid() {
        return false;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getVideoDuration() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void setBidECPM(int price) {
        bidECPM = price;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }
}
