/*
 * Singleton that remembers which web video is being cast, so a caller can ask for its length, read
 * live from the current Jzvd player. The casting SDK's app credentials are kept here as static
 * fields.
 */
package com.ixteza.meibaikankan.constant;

import android.text.TextUtils;

import cn.jzvd.Jzvd;

/** 乐播投屏的配置：SDK 的 appId/appSecret，以及正在投屏的网络视频 */
public class PushConfig {
    public static String letou_app_id = "YOUR_LETOU_APP_ID";
    public static String letou_app_secret = "YOUR_LETOU_APP_SECRET";
    private static PushConfig sInstance;
    private String netVideo;

    public static synchronized PushConfig getInstance() {
        if (sInstance == null) sInstance = new PushConfig();
        return sInstance;
    }

    public void setNetVideo(String url) {
        netVideo = url;
    }

    /** 投屏视频的时长（毫秒）：投的是页面的网络视频时取页面播放器的时长，不知道时为 0 */
    public long getDuration(String url) {
        // Returns 0 for an empty url, for any url other than the one last passed to setNetVideo,
        // or when there is no current player. A negative player duration is clamped to 0.
        if (TextUtils.isEmpty(url) || !url.equals(netVideo) || Jzvd.CURRENT_JZVD == null) return 0;
        return Math.max(0, Jzvd.CURRENT_JZVD.getDuration());
    }
}
