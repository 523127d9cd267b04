/*
 * Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize), which no package
 * registry serves. It behaves as on a device without WeChat or QQ installed: no client is ever
 * installed, sign-in and share report an error through the listener. Only the members the app uses.
 */
package com.umeng.socialize;

/**
 * Keeps the app keys of the platforms (unused by the stand-in beyond storing them).
 */
public class PlatformConfig {
    public static String weixinId;
    public static String weixinSecret;
    public static String qqZoneId;
    public static String qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
