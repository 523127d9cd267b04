// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source). No network and no real receiver:
// bindSdk reports success, startBrowse finds one stand-in TV, connect/disconnect report to IConnectListener,
// startPlayMedia reports onStart and then one onPositionUpdate a second until the media's length
// (30 s when the length is unknown) and onCompletion, stopPlay reports onStop. Every callback is posted
// to the main thread, as the app code expects to touch views from them.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    /** the one receiver the stand-in "finds" */
    public static final LelinkServiceInfo STAND_IN_TV = new LelinkServiceInfo("stand-in-tv-1", "客厅的电视 (stand-in)");
    /** assumed length of a media whose duration is not given */
    private static final long UNKNOWN_DURATION_SECONDS = 30;

    private static LelinkSourceSDK sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private String appSecret;
    private IBindSdkListener bindSdkListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private INewPlayerListener playerListener;
    private LelinkServiceInfo connectedDevice;
    private Runnable browseResult;
    private Runnable positionTicker;
    private CastBean playing;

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

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        return this;
    }

    public void bindSdk() {
        final IBindSdkListener l = bindSdkListener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onBindCallback(true);
            }
        });
    }

    public void unBindSdk() {
        stopBrowse();
        if (positionTicker != null) handler.removeCallbacks(positionTicker);
        positionTicker = null;
        playing = null;
        connectedDevice = null;
        bindSdkListener = null;
        browseListener = null;
        connectListener = null;
        playerListener = null;
    }

    public void startBrowse(BrowserConfigBean config) {
        final IBrowseListener l = browseListener;
        if (l == null) return;
        stopBrowse();
        browseResult = new Runnable() {
            @Override
            public void run() {
                browseResult = null;
                List<LelinkServiceInfo> list = new ArrayList<>();
                list.add(STAND_IN_TV);
                l.onBrowse(IBrowseListener.BROWSE_SUCCESS, list);
            }
        };
        handler.post(browseResult);
    }

    public void stopBrowse() {
        if (browseResult != null) handler.removeCallbacks(browseResult);
        browseResult = null;
    }

    public void connect(final LelinkServiceInfo info) {
        final IConnectListener l = connectListener;
        connectedDevice = info;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onConnect(info, 1);
            }
        });
    }

    public void disconnect(final LelinkServiceInfo info) {
        if (connectedDevice == null) return;
        stopPlay();
        connectedDevice = null;
        final IConnectListener l = connectListener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onDisconnect(info, IConnectListener.CONNECT_INFO_DISCONNECT, 0);
            }
        });
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        final INewPlayerListener l = playerListener;
        if (positionTicker != null) handler.removeCallbacks(positionTicker);
        positionTicker = null;
        String url = info.getUrl() != null ? info.getUrl() : info.getLocalPath();
        final CastBean castBean = new CastBean(url);
        if (l == null) return;
        if (connectedDevice == null || info.getLelinkServiceInfo() == null) {
            // 210004 = receiver not online
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(castBean, 0, 210004);
                }
            });
            return;
        }
        playing = castBean;
        long ms = info.getMediaAsset() != null ? info.getMediaAsset().getDuration() : 0;
        final long duration = ms > 0 ? Math.max(1, ms / 1000) : UNKNOWN_DURATION_SECONDS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(castBean);
            }
        });
        positionTicker = new Runnable() {
            long position = 0;

            @Override
            public void run() {
                if (playing != castBean) return;
                position++;
                l.onPositionUpdate(castBean, duration, position);
                if (position >= duration) {
                    playing = null;
                    positionTicker = null;
                    l.onCompletion(castBean, 0);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(positionTicker, 1000);
    }

    public void stopPlay() {
        final CastBean castBean = playing;
        if (castBean == null) return;
        playing = null;
        if (positionTicker != null) handler.removeCallbacks(positionTicker);
        positionTicker = null;
        final INewPlayerListener l = playerListener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onStop(castBean);
            }
        });
    }
}
