/*
 * Holds an advert's type, image and display time, and can load a Pangle express interaction ad
 * into a container. setAd hides the container, requests ads for type 2 only, and keeps the
 * container hidden until the first returned ad renders. That ad's view then replaces the
 * container's children and the container is shown; when the ad is dismissed, the container is
 * cleared and hidden again.
 */
package com.ixteza.meibaikankan.model;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixteza.meibaikankan.ui.bwad.TTAdManagerHolder;

import java.util.List;

/**
 * An advert: one the server sends (/video/info "advert": image, seconds shown) or a network ad slot
 * filled by setAd. ad_type 2 = Pangle express ad; any other type shows nothing.
 */
public class BaseAd {
    public int ad_type;
    public String ad_image;
    public int time;

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    /** Loads an ad into frameLayout; with none (error or empty answer) the layout is hidden. */
    public void setAd(Activity activity, final FrameLayout frameLayout, int adCount, String codeId) {
        // Hidden first so that a type other than 2, a load error, an empty answer or a failed
        // render leaves nothing visible.
        frameLayout.setVisibility(View.GONE);
        if (ad_type != 2) return;
        // Up to adCount ads may be requested, but only the first one returned is used.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(adCount)
                .setExpressViewAcceptedSize(280, 0).setImageAcceptedSize(640, 320).setNativeAdType(2).build();
        TTAdManagerHolder.getTTAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result keeps the container hidden.
                if (ads == null || ads.isEmpty()) return;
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
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Old children are removed before adding, so repeated renders never stack
                        // views. A null view leaves the container hidden.
                        frameLayout.removeAllViews();
                        if (view != null) {
                            frameLayout.addView(view);
                            frameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // render reports back through the interaction listener set just above, so that
                // listener has to be attached before this call.
                ad.render();
            }
        });
    }
}
