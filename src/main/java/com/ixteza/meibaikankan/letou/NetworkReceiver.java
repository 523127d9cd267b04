/*
 * Broadcast receiver that turns every intent it gets into one onNetChanged call on the listener
 * set through setUIListener.
 */
package com.ixteza.meibaikankan.letou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 网络（Wi-Fi 热点、连接）变化时通知投屏界面 */
public class NetworkReceiver extends BroadcastReceiver {
    private IUIUpdateListener mUIListener;

    public void setUIListener(IUIUpdateListener listener) {
        mUIListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is not read, and with no listener set the broadcast is dropped.
        if (mUIListener != null) mUIListener.onNetChanged();
    }
}
