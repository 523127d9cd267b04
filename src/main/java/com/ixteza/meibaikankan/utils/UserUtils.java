/*
 * Keeps the login state as a token string in the app settings, and reads the channel name from the
 * manifest.
 */
package com.ixteza.meibaikankan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 登录状态: 服务器返回的 token 存在设置 "token" 里, 有 token 即为已登录
 */
public class UserUtils {
  public static boolean isLogin(Context context) {
    return !TextUtils.isEmpty(getToken(context));
  }

  public static String getToken(Context context) {
    return ShareUitls.getString(context, "token", "");
  }

  public static void putToken(Context context, String token) {
    ShareUitls.putString(context, "token", token);
  }

  public static void logout(Context context) {
    putToken(context, "");
    // Both values are overwritten with empty strings, after which isLogin returns false.
    ShareUitls.putString(context, "user", "");
  }

  /**
   * 渠道名: manifest 的 meta-data "UMENG_CHANNEL", 没有时为 "official"
   */
  public static String getChannelName(Context context) {
    try {
      // metaData is null when the manifest has none, and the resulting exception, like a missing
      // package, falls through to the default.
      String name = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
      if (!TextUtils.isEmpty(name)) return name;
    } catch (Exception noMetaData) {
    }
    return "official";
  }
}
