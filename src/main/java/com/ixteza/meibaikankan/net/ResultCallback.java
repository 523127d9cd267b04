/*
 * OkHttp3's main-thread callback: raw reply text, or the failed request and its error.
 */
package com.ixteza.meibaikankan.net;

import okhttp3.Request;

public abstract class ResultCallback {
  public abstract void onFailure(Request request, Exception e);

  public abstract void onResponse(String response);
}
