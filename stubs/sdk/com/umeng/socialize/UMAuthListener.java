/*
 * Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize), which no package
 * registry serves. It behaves as on a device without WeChat or QQ installed: no client is ever
 * installed, sign-in and share report an error through the listener. Only the members the app uses.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
