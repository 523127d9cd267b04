/*
 * Single callback a device list fires after a device has been picked.
 */
package com.ixteza.meibaikankan.letou;

/** 设备列表里选中了一台设备（已经 DeviceManager.setCurrClingDevice） */
public interface OnCheckDeviceListener {
    void onCheck();
}
