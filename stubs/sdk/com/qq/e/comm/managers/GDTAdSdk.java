/*
 * Stand-in for the GDT / Tencent Ads SDK (com.qq.e), which no package registry serves.
 * It never has an ad: every load answers "no ad" through the listener's onNoAD(AdError),
 * posted on the main thread, so the app goes on as without an ad. Only the members the app uses.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static String appId;

    /** Keeps the app id; the stand-in needs nothing else to start. */
    public static void init(Context context, String id) {
        appId = id;
    }
}
