// Stand-in for the Umeng social SDK (no registry serves it): no client app is installed, so sign-in and share report "not installed".
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * Ignored here; the real SDK keeps these keys for sign-in and share.
     */
    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
