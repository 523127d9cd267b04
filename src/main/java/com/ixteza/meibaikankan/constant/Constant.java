package com.ixteza.meibaikankan.constant;

import android.content.Context;

import com.ixteza.meibaikankan.utils.ScreenSizeUtils;

/**
 * 应用常量
 */
public class Constant {

    // 第三方登录/分享开关
    public static boolean USE_WEIXIN = true;
    public static boolean USE_QQ = true;
    public static boolean USE_SHARE = true;

    // 第三方平台 id (发布时替换为真实值)
    public static String WEIXIN_PAY_APPID = "YOUR_WEIXIN_APPID";
    public static String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static String QQ_APPID = "YOUR_QQ_APPID";
    public static String QQ_SECRET = "YOUR_QQ_SECRET";

    /**
     * 虚拟货币单位
     */
    public static String getCurrencyUnit(Context context) {
        return "积分";
    }

    /**
     * 1 = 积分可以提现 (合并裂变), 否则只有任务中心
     */
    public static int GETMergeFission(Context context) {
        return 1;
    }

    /**
     * 播放器高度: 屏幕宽度的 9/16
     */
    public static int getVideoHeight(Context context) {
        return ScreenSizeUtils.getInstance(context).getScreenWidth() * 9 / 16;
    }
}
