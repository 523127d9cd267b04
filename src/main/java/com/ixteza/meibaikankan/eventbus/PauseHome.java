package com.ixteza.meibaikankan.eventbus;

// 应用进入后台: 保存下载进度
public class PauseHome {
}
