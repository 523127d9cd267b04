package com.ixteza.meibaikankan.letou.manager;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ixteza.meibaikankan.letou.IUIUpdateListener;
import com.ixteza.meibaikankan.letou.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备管理：接收 SDK 的绑定、搜索、连接回调，保存搜到的设备和选中的设备，并通知界面监听。
 */
public class DeviceManager {
    private static final String TAG = "DeviceManager";
    private static DeviceManager sInstance;

    private final List<IUIUpdateListener> mUIListeners = new ArrayList<>();
    private final List<LelinkServiceInfo> mDeviceList = new ArrayList<>();
    private LelinkServiceInfo mCurrClingDevice;

    public static synchronized DeviceManager getInstance() {
        if (sInstance == null) sInstance = new DeviceManager();
        return sInstance;
    }

    /**
     * 同一个类的监听只留最新的一个：重新打开的视频页替换掉已关闭页面留下的监听。
     */
    public void addUIListener(IUIUpdateListener listener) {
        for (int i = mUIListeners.size() - 1; i >= 0; i--) {
            if (mUIListeners.get(i).getClass() == listener.getClass()) mUIListeners.remove(i);
        }
        mUIListeners.add(listener);
    }

    public void removeUIListener(IUIUpdateListener listener) {
        mUIListeners.remove(listener);
    }

    /** 最近一次搜索到的设备 */
    public List<LelinkServiceInfo> getDeviceList() {
        return new ArrayList<>(mDeviceList);
    }

    public LelinkServiceInfo getCurrClingDevice() {
        return mCurrClingDevice;
    }

    public void setCurrClingDevice(LelinkServiceInfo info) {
        mCurrClingDevice = info;
    }

    public IBindSdkListener getBindListener() {
        return mBindListener;
    }

    public IBrowseListener getBrowseListener() {
        return mBrowseListener;
    }

    public IConnectListener getConnectListener() {
        return mConnectListener;
    }

    private List<IUIUpdateListener> listeners() {
        return new ArrayList<>(mUIListeners);
    }

    private final IBindSdkListener mBindListener = new IBindSdkListener() {
        @Override
        public void onBindCallback(boolean success) {
            Logger.i(TAG, "onBindCallback:" + success);
            if (!success) return;
            for (IUIUpdateListener l : listeners()) l.onBindSuccess();
        }
    };

    private final IBrowseListener mBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
            Logger.i(TAG, "onBrowse:" + resultCode + ",size:" + (list == null ? 0 : list.size()));
            if (resultCode != IBrowseListener.BROWSE_SUCCESS) return;
            mDeviceList.clear();
            if (list != null) mDeviceList.addAll(list);
            for (IUIUpdateListener l : listeners()) l.onUpdateDevices(getDeviceList());
        }
    };

    private final IConnectListener mConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo serviceInfo, int extra) {
            Logger.i(TAG, "onConnect:" + serviceInfo.getName());
            for (IUIUpdateListener l : listeners()) l.onConnect(serviceInfo);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra) {
            Logger.i(TAG, "onDisconnect:" + serviceInfo.getName() + "," + what + "/" + extra);
            for (IUIUpdateListener l : listeners()) l.onDisconnect(serviceInfo);
        }
    };
}
