package com.ixteza.meibaikankan.ui.utils;

/**
 * 广点通 demo 的竞价开关: 是否给广告设置竞价 eCPM
 */
public class DemoUtil {
  /**
   * Always false, so callers never set a bid eCPM.
   */
  public static boolean isNeedSetBidECPM() {
    return false;
  }
}
