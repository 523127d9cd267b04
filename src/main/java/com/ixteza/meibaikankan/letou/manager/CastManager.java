package com.ixteza.meibaikankan.letou.manager;

import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏播放回调的分发：交给 SDK 的是 getPlayerListener()，它把每个回调转给当前加入的监听。
 */
public class CastManager {
    private static CastManager sInstance;
    private final List<INewPlayerListener> mPlayerListeners = new ArrayList<>();

    public static synchronized CastManager getInstance() {
        if (sInstance == null) sInstance = new CastManager();
        return sInstance;
    }

    public void addPlayerListener(INewPlayerListener listener) {
        if (!mPlayerListeners.contains(listener)) mPlayerListeners.add(listener);
    }

    public void clearPlayerListeners() {
        mPlayerListeners.clear();
    }

    public INewPlayerListener getPlayerListener() {
        return mPlayerListener;
    }

    // 复制一份再遍历，回调里可以增删监听
    private List<INewPlayerListener> listeners() {
        return new ArrayList<>(mPlayerListeners);
    }

    private final INewPlayerListener mPlayerListener = new INewPlayerListener() {
        @Override
        public void onLoading(CastBean castBean) {
            for (INewPlayerListener l : listeners()) l.onLoading(castBean);
        }

        @Override
        public void onStart(CastBean castBean) {
            for (INewPlayerListener l : listeners()) l.onStart(castBean);
        }

        @Override
        public void onPause(CastBean castBean) {
            for (INewPlayerListener l : listeners()) l.onPause(castBean);
        }

        @Override
        public void onCompletion(CastBean castBean, int what) {
            for (INewPlayerListener l : listeners()) l.onCompletion(castBean, what);
        }

        @Override
        public void onStop(CastBean castBean) {
            for (INewPlayerListener l : listeners()) l.onStop(castBean);
        }

        @Override
        public void onSeekComplete(CastBean castBean, int position) {
            for (INewPlayerListener l : listeners()) l.onSeekComplete(castBean, position);
        }

        @Override
        public void onInfo(CastBean castBean, int what, int extra) {
            for (INewPlayerListener l : listeners()) l.onInfo(castBean, what, extra);
        }

        @Override
        public void onInfo(CastBean castBean, int what, String extra) {
            for (INewPlayerListener l : listeners()) l.onInfo(castBean, what, extra);
        }

        @Override
        public void onVolumeChanged(CastBean castBean, float percent) {
            for (INewPlayerListener l : listeners()) l.onVolumeChanged(castBean, percent);
        }

        @Override
        public void onPositionUpdate(CastBean castBean, long duration, long position) {
            for (INewPlayerListener l : listeners()) l.onPositionUpdate(castBean, duration, position);
        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            for (INewPlayerListener l : listeners()) l.onError(castBean, what, extra);
        }
    };
}
