/*
 * Cancels all queued and running calls on the client shared by HttpUtils and OkHttp3.
 */
package com.ixteza.meibaikankan.net;

/**
 * 退出首页时 clean() 取消还没完成的请求
 */
public class MainHttpTask {
  private static final MainHttpTask mainHttpTask = new MainHttpTask();

  public static MainHttpTask getInstance() {
    return mainHttpTask;
  }

  public void clean() {
    HttpUtils.okHttpClient.dispatcher().cancelAll();
  }
}
