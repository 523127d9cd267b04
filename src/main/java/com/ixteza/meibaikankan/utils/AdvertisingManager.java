package com.ixteza.meibaikankan.utils;

import android.app.Activity;

import com.ixteza.meibaikankan.ui.utils.LoginUtils;

import java.util.Arrays;

/**
 * 广告展示/点击统计 (slot 为广告位序号, 同 BWNApplication.showAdvertise 的下标), 记在日志里
 */
public class AdvertisingManager {

    private static final String TAG = "AdvertisingManager";
    private static AdvertisingManager advertisingManager;

    public static synchronized AdvertisingManager getInstance() {
        if (advertisingManager == null) {
            advertisingManager = new AdvertisingManager();
        }
        return advertisingManager;
    }

    /**
     * 广告展示
     */
    public void sendbrowseInfo(int slot, Activity activity) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "browse slot:" + slot + ",activity:" + activity.getClass().getSimpleName());
    }

    /**
     * 广告点击, point 为点击位置
     */
    public void sendClickedInfo(long[] point, int slot, Activity activity) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "click slot:" + slot + ",point:" + Arrays.toString(point) + ",activity:" + activity.getClass().getSimpleName());
    }
}
