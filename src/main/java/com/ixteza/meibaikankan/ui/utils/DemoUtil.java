package com.ixteza.meibaikankan.ui.utils;

/**
 * 广点通 demo 的竞价开关: 是否需要给广告设置竞价 eCPM
 */
public class DemoUtil {

    private static boolean needSetBidECPM = false;

    public static boolean isNeedSetBidECPM() {
        return needSetBidECPM;
    }
}
