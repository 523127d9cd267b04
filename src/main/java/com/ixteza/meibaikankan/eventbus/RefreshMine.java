/*
 * EventBus message with an optional int flag, which is 0 when the no-argument constructor is used.
 */
package com.ixteza.meibaikankan.eventbus;

// 刷新我的页面; FLAG 1 = 发表了评论
public class RefreshMine {
  public int FLAG;

  public RefreshMine() {
  }

  public RefreshMine(int FLAG) {
    this.FLAG = FLAG;
  }
}
