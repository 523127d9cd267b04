/*
 * Singleton that fans out casting playback events. One dynamic proxy that implements the SDK
 * player listener is handed out, and each call on it is replayed on every added listener in the
 * order they were added.
 */
package com.ixteza.meibaikankan.letou.manager;

import com.hpplay.sdk.source.api.INewPlayerListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 投屏播放回调的分发：SDK 在绑定时拿到 getPlayerListener()，它把每个回调转给之后加入的监听。
 */
public class CastManager {
    private static CastManager sInstance;
    private final List<INewPlayerListener> mPlayerListeners = new ArrayList<>();
    private final INewPlayerListener mPlayerListener = (INewPlayerListener) Proxy.newProxyInstance(
            INewPlayerListener.class.getClassLoader(), new Class<?>[]{INewPlayerListener.class}, (proxy, method, args) -> {
                // Object methods such as toString, equals or hashCode run on the manager itself,
                // not on the listeners.
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                // 复制一份再遍历，回调里可以增删监听
                for (INewPlayerListener l : new ArrayList<>(mPlayerListeners)) method.invoke(l, args);
                return null;
            });

    public static synchronized CastManager getInstance() {
        if (sInstance == null) sInstance = new CastManager();
        return sInstance;
    }

    public void addPlayerListener(INewPlayerListener listener) {
        // A listener already present by equals is not added again, so adding the same one twice
        // still delivers each event once.
        if (!mPlayerListeners.contains(listener)) mPlayerListeners.add(listener);
    }

    public void clearPlayerListeners() {
        mPlayerListeners.clear();
    }

    public INewPlayerListener getPlayerListener() {
        return mPlayerListener;
    }
}
