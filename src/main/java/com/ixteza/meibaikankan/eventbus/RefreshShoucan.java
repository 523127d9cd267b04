package com.ixteza.meibaikankan.eventbus;

// 收藏变化后刷新收藏列表
public class RefreshShoucan {
}
