// Stand-in for the Pangle ad SDK (not served): every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

public class AdSlot {
  String codeId;

  public static class Builder {
    private final AdSlot adSlot = new AdSlot();

    public Builder setCodeId(String codeId) {
      adSlot.codeId = codeId;
      return this;
    }

    /**
     * Every setter but setCodeId drops its argument here, while Pangle's real builder stores them.
     */
    public Builder setSupportDeepLink(boolean supportDeepLink) {
      return this;
    }

    public Builder setAdCount(int adCount) {
      return this;
    }

    public Builder setExpressViewAcceptedSize(float width, float height) {
      return this;
    }

    public Builder setImageAcceptedSize(int width, int height) {
      return this;
    }

    public Builder setNativeAdType(int nativeAdType) {
      return this;
    }

    public Builder setMediaExtra(String mediaExtra) {
      return this;
    }

    public AdSlot build() {
      return adSlot;
    }
  }
}
