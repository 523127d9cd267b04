/*
 * Sends the app's API calls: one shared OkHttp client posts a JSON body asynchronously to the
 * configured base address plus a path. The reply envelope is unpacked on OkHttp's thread, and the
 * result is then handed to the listener through a main-looper handler; server errors also show an
 * error toast there. OkHttp3 and MainHttpTask reuse the client, media type and base address
 * defined here.
 */
package com.ixteza.meibaikankan.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.utils.MyToash;
import com.ixteza.meibaikankan.utils.ShareUitls;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST JSON 到 base_url + path, 服务器返回 {"code":0,"msg":"","data":...}: code 0 时 data 交给 onResponse,
 * 否则提示 msg 并 onErrorResponse(msg); 网络失败也走 onErrorResponse. 回调都在主线程.
 */
public class HttpUtils {
  private static final String TAG = "HttpUtils";
  static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
  static final OkHttpClient okHttpClient = new OkHttpClient();
  private static final Gson gson = new Gson();
  private static HttpUtils httpUtils;
  private Context context;

  /**
   * One instance serves all callers; each call stores the application context, not the caller's
   * own.
   */
  public static synchronized HttpUtils getInstance(Context context) {
    if (httpUtils == null) httpUtils = new HttpUtils();
    httpUtils.context = context.getApplicationContext();
    return httpUtils;
  }

  public static Gson getGson() {
    return gson;
  }

  static String getBaseUrl(Context context) {
    // A saved base_url overrides the built-in resource string.
    return ShareUitls.getString(context, "base_url", context.getString(R.string.base_url));
  }

  public void sendRequestRequestParams(final String path, String json, boolean showLoading, final ResponseListener responseListener) {
    // Captured now, so the toast of this request uses the context current when it was sent.
    final Context context = this.context;
    final Handler handler = new Handler(Looper.getMainLooper());
    Request request = new Request.Builder().url(getBaseUrl(context) + path).post(RequestBody.create(JSON, json)).build();
    okHttpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // String.valueOf turns a null message into "null"; network failures show no toast, unlike
        // server errors.
        final String message = String.valueOf(e.getMessage());
        handler.post(() -> {
          if (responseListener != null) responseListener.onErrorResponse(message);
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        response.close();
        // Defaults make an unparsable body or a missing code end as a failure whose message is the
        // HTTP status, e.g. "HTTP 502".
        int code = -1;
        String msg = "HTTP " + response.code(), data = "";
        try {
          JsonObject jsonObject = gson.fromJson(body, JsonObject.class);
          // A missing code throws here and leaves code at -1.
          code = jsonObject.get("code").getAsInt();
          JsonElement m = jsonObject.get("msg"), d = jsonObject.get("data");
          if (m != null && !m.isJsonNull()) msg = m.getAsString();
          // A string or number in data is passed as plain text, an object or array as JSON text;
          // absent or null data gives an empty string.
          if (d != null && !d.isJsonNull()) data = d.isJsonPrimitive() ? d.getAsString() : d.toString();
        } catch (Exception e) {
          LoginUtils.log(LoginUtils.LOG.LOGE, TAG, path + " bad reply:" + e);
        }
        // Only code 0 counts as success.
        final boolean success = code == 0;
        final String result = data, errorMsg = msg;
        handler.post(() -> {
          if (!success) MyToash.ToashError(context, errorMsg);
          // Without a listener the error toast is still shown.
          if (responseListener == null) return;
          if (success) responseListener.onResponse(result);
          else responseListener.onErrorResponse(errorMsg);
        });
      }
    });
  }

  public interface ResponseListener {
    void onResponse(String response);

    void onErrorResponse(String ex);
  }
}
