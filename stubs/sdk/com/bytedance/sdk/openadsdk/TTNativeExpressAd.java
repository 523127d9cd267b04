// Stand-in for the Pangle ad SDK (not served): every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
  void render();

  void setExpressInteractionListener(AdInteractionListener listener);

  void showInteractionExpressAd(Activity activity);

  int getInteractionType();

  void setDownloadListener(TTAppDownloadListener listener);

  interface AdInteractionListener {
    void onAdDismiss();

    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
  }
}
