/*
 * Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), which no package registry
 * serves. It never has an ad: every load answers "no ad" through the listener's onError(code, msg),
 * posted on the main thread, so the app goes on as without an ad. Only the members the app uses.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private boolean supportDeepLink;
    private int adCount;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private int nativeAdType;
    private String mediaExtra;

    private AdSlot() {
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            adSlot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            adSlot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            adSlot.expressViewAcceptedWidth = width;
            adSlot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            adSlot.imgAcceptedWidth = width;
            adSlot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            adSlot.nativeAdType = nativeAdType;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            adSlot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
