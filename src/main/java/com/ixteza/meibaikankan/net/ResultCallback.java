package com.ixteza.meibaikankan.net;

import okhttp3.Request;

/**
 * OkHttp3.postAsyncHttp 的回调, 在主线程调用
 */
public abstract class ResultCallback {

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponse(String response);
}
