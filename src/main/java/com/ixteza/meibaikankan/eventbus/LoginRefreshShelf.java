package com.ixteza.meibaikankan.eventbus;

// 登录状态变化; isFinish 为 true 时关闭登录页
public class LoginRefreshShelf {
  /**
   * When false, login state refreshes but the login page stays open.
   */
  public boolean isFinish;

  public LoginRefreshShelf(boolean isFinish) {
    this.isFinish = isFinish;
  }
}
