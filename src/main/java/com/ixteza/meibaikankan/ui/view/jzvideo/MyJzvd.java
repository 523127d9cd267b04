package com.ixteza.meibaikankan.ui.view.jzvideo;

/** 播放器的全局标记 */
public class MyJzvd {
    /** 播放器被拿去播放本地视频: 详情页 onRestart 时按保存的进度重新 setUp */
    public static boolean IS_local = false;
    /** 视频详情页在前台 */
    public static boolean IS_VIDEOINFO_PLAYING = false;
}
