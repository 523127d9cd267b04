package com.ixteza.meibaikankan.ui.view.jzvideo;

/**
 * 播放器的全局标记 (Jzvd 只有一个正在播放的实例, 这些标记同样是全局的)。
 */
public class MyJzvd {
    /**
     * 播放器被别处拿去播放本地(已下载)视频时置 true; 详情页 onRestart 看到它就按保存的进度重新 setUp,
     * 而不是直接续播。
     */
    public static boolean IS_local = false;
    /** 视频详情页在前台 (onResume 置 true, onDestroy 置 false) */
    public static boolean IS_VIDEOINFO_PLAYING = false;
}
