/*
 * Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize), which no package
 * registry serves. It behaves as on a device without WeChat or QQ installed: no client is ever
 * installed, sign-in and share report an error through the listener. Only the members the app uses.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** action code of getPlatformInfo, as in the real SDK */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Nothing to deliver: the stand-in never starts a client activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No client app is installed here. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Sign-in: answers at once with onStart then onError("not installed"). */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable("not installed"));
    }
}
