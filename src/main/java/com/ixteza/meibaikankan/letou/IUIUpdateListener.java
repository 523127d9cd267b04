/*
 * Only onUpdateDevices must be implemented. Every other callback does nothing by default, so a
 * screen overrides just the events it needs.
 */
package com.ixteza.meibaikankan.letou;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * 投屏状态回调：DeviceManager 转来 SDK 的搜索、连接、绑定结果，NetworkReceiver 转来网络变化。
 */
public interface IUIUpdateListener {
    void onUpdateDevices(List<LelinkServiceInfo> infos);

    default void onConnect(LelinkServiceInfo info) {
    }

    default void onDisconnect(LelinkServiceInfo info) {
    }

    default void onBindSuccess() {
    }

    default void onNetChanged() {
    }
}
