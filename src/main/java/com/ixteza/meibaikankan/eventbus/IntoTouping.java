package com.ixteza.meibaikankan.eventbus;

// 打开投屏帮助页面
public class IntoTouping {
}
