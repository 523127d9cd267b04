package com.ixteza.meibaikankan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 登录状态: 服务器登录后返回的 token 存在 ShareUitls "token" 里, 有 token 即为已登录.
 */
public class UserUtils {

    /**
     * 是否已登录
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return ShareUitls.getString(context, "token", "");
    }

    public static void putToken(Context context, String token) {
        ShareUitls.putString(context, "token", token);
    }

    /**
     * 退出登录: 清除 token 和用户信息
     */
    public static void logout(Context context) {
        ShareUitls.putString(context, "token", "");
        ShareUitls.putString(context, "user", "");
    }

    /**
     * 渠道名: 取 manifest 的 meta-data "UMENG_CHANNEL", 没有时为 "official"
     */
    public static String getChannelName(Context context) {
        String channelName = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = "official";
        }
        return channelName;
    }
}
