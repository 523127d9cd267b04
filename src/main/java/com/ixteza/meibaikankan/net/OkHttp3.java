package com.ixteza.meibaikankan.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixteza.meibaikankan.ui.utils.LoginUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 不解析返回结构的 POST 请求: 把 JSON 发到 base_url + path, 返回原始文本
 */
public class OkHttp3 {

    private static final String TAG = "OkHttp3";
    private static OkHttp3 okHttp3;
    private Context context;

    private OkHttp3(Context context) {
        this.context = context;
    }

    public static synchronized OkHttp3 getInstance(Context context) {
        if (okHttp3 == null) {
            okHttp3 = new OkHttp3(context.getApplicationContext());
        } else {
            okHttp3.context = context.getApplicationContext();
        }
        return okHttp3;
    }

    public void postAsyncHttp(String path, String json, final ResultCallback resultCallback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        String url = HttpUtils.getBaseUrl(context) + path;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "postAsyncHttp:" + url + ",params:" + json);
        final Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(HttpUtils.JSON, json))
                .build();
        HttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onResponse(body);
                    }
                });
            }
        });
    }
}
