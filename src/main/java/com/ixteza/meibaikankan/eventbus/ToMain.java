package com.ixteza.meibaikankan.eventbus;

// 切换首页标签: OPTION 1 首页, 4 我的
public class ToMain {
  /**
   * The tab subscribers switch to.
   */
  public int OPTION;

  public ToMain(int OPTION) {
    this.OPTION = OPTION;
  }
}
