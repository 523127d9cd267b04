package com.ixteza.meibaikankan.letou;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * 投屏状态回调：DeviceManager 把 SDK 的绑定、搜索、连接结果转给界面，NetworkReceiver 转网络变化。
 */
public interface IUIUpdateListener {
    void onUpdateDevices(List<LelinkServiceInfo> infos);

    void onConnect(LelinkServiceInfo info);

    void onDisconnect(LelinkServiceInfo info);

    void onBindSuccess();

    void onNetChanged();
}
