/*
 * EventBus message with a single flag for reloading the home continue-watching row.
 */
package com.ixteza.meibaikankan.eventbus;

// 刷新首页的继续观看
public class MainFragmentContinueLookViewRefarsh {
  public boolean isRefarsh;

  public MainFragmentContinueLookViewRefarsh(boolean isRefarsh) {
    this.isRefarsh = isRefarsh;
  }
}
