package com.ixteza.meibaikankan.model;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixteza.meibaikankan.ui.bwad.TTAdManagerHolder;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;

import java.util.List;

/**
 * An advert: either one the server sends (in /video/info "advert") or a network ad slot filled by
 * setAd. ad_type 2 = Pangle express ad; any other type shows nothing.
 */
public class BaseAd {
    private static final String TAG = "BaseAd";

    public long ad_id;
    public int ad_type;
    public String ad_title;
    public String ad_image;
    public String ad_url;
    /** how long the ad shows, in seconds */
    public int time;

    public BaseAd() {
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getAd_type() {
        return ad_type;
    }

    /**
     * Loads an ad for codeId into frameLayout; when none comes (error or empty answer) the layout
     * is hidden, so the page shows as without an ad.
     */
    public void setAd(Activity activity, final FrameLayout frameLayout, int adCount, String codeId) {
        if (ad_type != 2) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(280, 0)
                .setImageAcceptedSize(640, 320)
                .setNativeAdType(2)
                .build();
        TTAdNative ttAdNative = TTAdManagerHolder.getTTAdNative(activity);
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "onError:" + code + "," + message);
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    frameLayout.setVisibility(View.GONE);
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        frameLayout.removeAllViews();
                        frameLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        frameLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        frameLayout.removeAllViews();
                        if (view != null) {
                            frameLayout.addView(view);
                            frameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                ad.render();
            }
        });
    }

    @Override
    public String toString() {
        return "BaseAd{ad_id=" + ad_id + ", ad_type=" + ad_type + ", time=" + time + "}";
    }
}
