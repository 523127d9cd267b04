package com.ixteza.meibaikankan.letou;

/**
 * 设备列表里选中了一台设备（已通过 DeviceManager.setCurrClingDevice 记下）。
 */
public interface OnCheckDeviceListener {
    void onCheck();
}
