/*
 * Singleton between the casting SDK and the screens. It hands out the SDK's bind, browse and
 * connect listeners, and each one forwards its results to every registered UI listener. The last
 * successful browse result is kept as the device list, and the device the user picked is held as
 * the current device. Callbacks loop over a copy of the listener list, so a listener may add or
 * remove listeners while it is being notified.
 */
package com.ixteza.meibaikankan.letou.manager;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ixteza.meibaikankan.letou.IUIUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备管理：把 SDK 的绑定、搜索、连接回调转给界面监听，保存搜到的设备和选中的设备。
 */
public class DeviceManager {
    private static DeviceManager sInstance;
    private final List<IUIUpdateListener> mUIListeners = new ArrayList<>();
    private final List<LelinkServiceInfo> mDeviceList = new ArrayList<>();
    private LelinkServiceInfo mCurrClingDevice;

    public static synchronized DeviceManager getInstance() {
        if (sInstance == null) sInstance = new DeviceManager();
        return sInstance;
    }

    /** 同一个类的监听只留最新的：新打开的页面替换掉同类的旧监听 */
    public void addUIListener(IUIUpdateListener listener) {
        // Loops over a copy, so removing from mUIListeners inside the loop is allowed. A second
        // instance of the same screen class replaces the first instead of both getting callbacks.
        for (IUIUpdateListener l : listeners()) {
            if (l.getClass() == listener.getClass()) mUIListeners.remove(l);
        }
        mUIListeners.add(listener);
    }

    public void removeUIListener(IUIUpdateListener listener) {
        mUIListeners.remove(listener);
    }

    public List<LelinkServiceInfo> getDeviceList() {
        // Returns a copy, so callers cannot change the stored list, and later browse results do
        // not alter a list they already hold.
        return new ArrayList<>(mDeviceList);
    }

    public LelinkServiceInfo getCurrClingDevice() {
        return mCurrClingDevice;
    }

    public void setCurrClingDevice(LelinkServiceInfo info) {
        mCurrClingDevice = info;
    }

    private List<IUIUpdateListener> listeners() {
        return new ArrayList<>(mUIListeners);
    }

    public IBindSdkListener getBindListener() {
        return success -> {
            // A failed bind notifies no one.
            if (success) for (IUIUpdateListener l : listeners()) l.onBindSuccess();
        };
    }

    public IBrowseListener getBrowseListener() {
        return (resultCode, list) -> {
            // Only a successful browse replaces the list; a failure keeps the previous devices. On
            // success the old list is emptied first, so devices no longer found drop out.
            if (resultCode != IBrowseListener.BROWSE_SUCCESS) return;
            mDeviceList.clear();
            mDeviceList.addAll(list);
            // Each listener gets its own copy of the new list.
            for (IUIUpdateListener l : listeners()) l.onUpdateDevices(getDeviceList());
        };
    }

    public IConnectListener getConnectListener() {
        return new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo serviceInfo, int extra) {
                for (IUIUpdateListener l : listeners()) l.onConnect(serviceInfo);
            }

            @Override
            public void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra) {
                for (IUIUpdateListener l : listeners()) l.onDisconnect(serviceInfo);
            }
        };
    }
}
