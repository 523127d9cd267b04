/*
 * Posts JSON through the shared HttpUtils client and base address without unpacking the reply
 * envelope; the raw body, or the failure, reaches the ResultCallback on the main thread.
 */
package com.ixteza.meibaikankan.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 不解析返回结构的 POST: 把 JSON 发到 base_url + path, 原始文本在主线程交给回调
 */
public class OkHttp3 {
  private static OkHttp3 okHttp3;
  private Context context;

  public static synchronized OkHttp3 getInstance(Context context) {
    if (okHttp3 == null) okHttp3 = new OkHttp3();
    okHttp3.context = context.getApplicationContext();
    return okHttp3;
  }

  public void postAsyncHttp(String path, String json, final ResultCallback resultCallback) {
    final Handler handler = new Handler(Looper.getMainLooper());
    // Same base address and JSON media type as HttpUtils, and the same client, so MainHttpTask
    // also cancels these calls.
    final Request request = new Request.Builder().url(HttpUtils.getBaseUrl(context) + path).post(RequestBody.create(HttpUtils.JSON, json)).build();
    HttpUtils.okHttpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, final IOException e) {
        handler.post(() -> resultCallback.onFailure(request, e));
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // The body is read on OkHttp's thread before switching threads; any HTTP status goes to
        // onResponse, and only transport failures reach onFailure.
        final String body = response.body().string();
        response.close();
        handler.post(() -> resultCallback.onResponse(body));
      }
    });
  }
}
