/*
 * EventBus message with the WeChat authorization outcome and the code that came with it.
 */
package com.ixteza.meibaikankan.eventbus;

// 微信授权结果
public class WeChatLoginRefresh {
  public boolean isLogin;
  public String code;

  public WeChatLoginRefresh(boolean isLogin, String code) {
    this.isLogin = isLogin;
    this.code = code;
  }
}
