// Stand-in for the GDT ad SDK (not served): every ad load answers "no ad".
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
  /**
   * Does nothing here; the real call sets up the SDK for this app id.
   */
  public static void init(Context context, String appId) {
  }
}
