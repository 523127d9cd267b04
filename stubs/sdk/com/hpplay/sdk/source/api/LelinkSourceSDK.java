// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source). No network and no real receiver:
// bindSdk reports success, startBrowse finds one stand-in TV, connect/disconnect report to IConnectListener,
// startPlayMedia reports onStart (onError 210004 when not connected), stopPlay reports onStop.
// Every callback is posted to the main thread, as the app code touches views from them.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Collections;

public class LelinkSourceSDK {
    public static final LelinkServiceInfo STAND_IN_TV = new LelinkServiceInfo("stand-in-tv-1", "客厅的电视 (stand-in)");
    private static LelinkSourceSDK sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBindSdkListener bindSdkListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private INewPlayerListener playerListener;
    private LelinkServiceInfo connectedDevice;
    private CastBean playing;
    private final Runnable browseResult = () -> {
        if (browseListener != null) browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, Collections.singletonList(STAND_IN_TV));
    };

    public static synchronized LelinkSourceSDK getInstance() {
        if (sInstance == null) sInstance = new LelinkSourceSDK();
        return sInstance;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        bindSdkListener = listener;
        return this;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setNewPlayListener(INewPlayerListener listener) {
        playerListener = listener;
        return this;
    }

    /**
     * App id and secret are ignored here; the real SDK checks them when binding.
     */
    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        return this;
    }

    public void bindSdk() {
        IBindSdkListener l = bindSdkListener;
        if (l != null) handler.post(() -> l.onBindCallback(true));
    }

    public void unBindSdk() {
        stopBrowse();
        playing = null;
        connectedDevice = null;
        bindSdkListener = null;
        browseListener = null;
        connectListener = null;
        playerListener = null;
    }

    public void startBrowse(BrowserConfigBean config) {
        stopBrowse();
        handler.post(browseResult);
    }

    public void stopBrowse() {
        handler.removeCallbacks(browseResult);
    }

    public void connect(LelinkServiceInfo info) {
        IConnectListener l = connectListener;
        connectedDevice = info;
        if (l != null) handler.post(() -> l.onConnect(info, 1));
    }

    public void disconnect(LelinkServiceInfo info) {
        if (connectedDevice == null) return;
        stopPlay();
        connectedDevice = null;
        IConnectListener l = connectListener;
        if (l != null) handler.post(() -> l.onDisconnect(info, 212000, 0));
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        INewPlayerListener l = playerListener;
        CastBean castBean = new CastBean(info.getUrl());
        if (l == null) return;
        if (connectedDevice == null || info.getLelinkServiceInfo() == null) {
            handler.post(() -> l.onError(castBean, 0, 210004));
            return;
        }
        playing = castBean;
        handler.post(() -> l.onStart(castBean));
    }

    public void stopPlay() {
        CastBean castBean = playing;
        INewPlayerListener l = playerListener;
        playing = null;
        if (castBean != null && l != null) handler.post(() -> l.onStop(castBean));
    }
}
