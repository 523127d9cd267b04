package com.ixteza.meibaikankan.constant;

import android.content.Context;

import com.ixteza.meibaikankan.utils.ScreenSizeUtils;

/**
 * App-wide switches for login and sharing, third-party platform ids, and small helpers for the
 * currency label, cash-out mode and player height.
 */
public class Constant {
  // 第三方登录/分享开关
  public static boolean USE_WEIXIN = true, USE_QQ = false, USE_SHARE = true;
  // 第三方平台 id (发布时替换为真实值)
  public static String WEIXIN_PAY_APPID = "YOUR_WEIXIN_APPID", WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
  public static String QQ_APPID = "YOUR_QQ_APPID", QQ_SECRET = "YOUR_QQ_SECRET";

  public static String getCurrencyUnit(Context context) {
    return "积分";
  }

  /**
   * 1 = 积分可以提现, 否则只有任务中心
   */
  public static int GETMergeFission(Context context) {
    // Always returns 1, so callers take the cash-out branch.
    return 1;
  }

  /**
   * 播放器高度: 屏幕宽度的 9/16
   */
  public static int getVideoHeight(Context context) {
    // Integer math drops the fraction: a 1080 px wide screen gives 1080 * 9 / 16 = 607.
    return ScreenSizeUtils.getInstance(context).getScreenWidth() * 9 / 16;
  }
}
