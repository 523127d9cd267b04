/*
 * Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), which no package registry
 * serves. It never has an ad: every load answers "no ad" through the listener's onError(code, msg),
 * posted on the main thread, so the app goes on as without an ad. Only the members the app uses.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    /** error code the real SDK uses for "no ad to show" */
    public static final int NO_AD_ERROR_CODE = 20001;

    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }
    };

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Every load answers "no ad" on the main thread. */
    private static class NoAdNative implements TTAdNative {

        @Override
        public void loadInteractionExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_ERROR_CODE, "no ad for " + adSlot.getCodeId());
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_ERROR_CODE, "no ad for " + adSlot.getCodeId());
                }
            });
        }
    }
}
