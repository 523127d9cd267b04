package com.ixteza.meibaikankan.eventbus;

// 广点通视频广告播放结束
public class RefreshTencentAdPlayFinished {
}
