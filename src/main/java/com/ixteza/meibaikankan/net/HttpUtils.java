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
import com.ixteza.meibaikankan.utils.LanguageUtil;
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
 * 接口请求: POST JSON 到 base_url + path, 服务器返回 {"code":0,"msg":"","data":...}.
 * code 为 0 时把 data 交给 onResponse (对象/数组为 JSON 文本, 字符串/布尔/数字为其文本),
 * 否则 onErrorResponse(msg) 并提示 msg; 网络失败也走 onErrorResponse. 回调都在主线程.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpUtils httpUtils;
    private static Gson gson;
    private static OkHttpClient okHttpClient;

    private Context context;

    private HttpUtils(Context context) {
        this.context = context;
    }

    public static synchronized HttpUtils getInstance(Context context) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(context.getApplicationContext());
        } else {
            // 应用重新创建后使用新的 Context
            httpUtils.context = context.getApplicationContext();
        }
        return httpUtils;
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * 服务器地址: 设置项 "base_url", 默认取字符串资源 base_url
     */
    public static String getBaseUrl(Context context) {
        return ShareUitls.getString(context, "base_url", LanguageUtil.getString(context, R.string.base_url));
    }

    /**
     * @param showLoading 是否为加载类请求 (列表/详情), 提交类请求为 false; 只记录在日志里
     */
    public void sendRequestRequestParams(final String path, String json, boolean showLoading, final ResponseListener responseListener) {
        final Context context = this.context;
        final Handler handler = new Handler(Looper.getMainLooper());
        String url = getBaseUrl(context) + path;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "request:" + url + ",loading:" + showLoading + ",params:" + json);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginUtils.log(LoginUtils.LOG.LOGE, TAG, path + " failure:" + e);
                final String message = e.getMessage() == null ? e.toString() : e.getMessage();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (responseListener != null) {
                            responseListener.onErrorResponse(message);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, path + " response:" + body);
                int code = -1;
                String msg = "HTTP " + response.code();
                String data = "";
                try {
                    JsonObject jsonObject = getGson().fromJson(body, JsonObject.class);
                    code = jsonObject.get("code").getAsInt();
                    if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                        msg = jsonObject.get("msg").getAsString();
                    }
                    JsonElement dataElement = jsonObject.get("data");
                    if (dataElement == null || dataElement.isJsonNull()) {
                        data = "";
                    } else if (dataElement.isJsonPrimitive()) {
                        data = dataElement.getAsString();
                    } else {
                        data = dataElement.toString();
                    }
                } catch (Exception e) {
                    LoginUtils.log(LoginUtils.LOG.LOGE, TAG, path + " bad reply:" + e);
                }
                final boolean success = code == 0;
                final String result = data;
                final String errorMsg = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            if (responseListener != null) {
                                responseListener.onResponse(result);
                            }
                        } else {
                            MyToash.ToashError(context, errorMsg);
                            if (responseListener != null) {
                                responseListener.onErrorResponse(errorMsg);
                            }
                        }
                    }
                });
            }
        });
    }

    public interface ResponseListener {
        void onResponse(String response);

        void onErrorResponse(String ex);
    }
}
