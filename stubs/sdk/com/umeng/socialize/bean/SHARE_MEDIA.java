/*
 * Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize), which no package
 * registry serves. It behaves as on a device without WeChat or QQ installed: no client is ever
 * installed, sign-in and share report an error through the listener. Only the members the app uses.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
