// Stand-in for the Umeng social SDK (no registry serves it): no client app is installed, so sign-in and share report "not installed".
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
