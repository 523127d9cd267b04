// Stand-in for the GDT ad SDK (not served): every ad load answers "no ad".
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
  private final String posId;
  private UnifiedInterstitialADListener listener;

  public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
    this.posId = posId;
    this.listener = listener;
  }

  // 5004 is the real SDK's "no ad" code; answered on the main thread
  public void loadAD() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) listener.onNoAD(new AdError(5004, "no ad for " + posId));
    });
  }

  /**
   * Does nothing here; the real ad shows the loaded interstitial.
   */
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
  }

  public void setVideoOption(VideoOption option) {
  }
}
