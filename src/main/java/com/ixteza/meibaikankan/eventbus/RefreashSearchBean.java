/*
 * EventBus message carrying the keyword for a new search.
 */
package com.ixteza.meibaikankan.eventbus;

// 用新的关键词搜索
public class RefreashSearchBean {
  public String SerachKeyWors;

  public RefreashSearchBean(String serachKeyWors) {
    SerachKeyWors = serachKeyWors;
  }
}
