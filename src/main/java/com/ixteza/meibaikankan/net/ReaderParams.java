/*
 * Builds request bodies: callers add extra key/value pairs, then generateParamsJson puts them
 * after the common fields into one JSON object string. Each call to generateParamsJson builds a
 * fresh object, so it can be called again after more extras are added.
 */
package com.ixteza.meibaikankan.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.ixteza.meibaikankan.utils.UserUtils;

import java.util.UUID;

/**
 * 请求体: 公共参数 (登录后的 token, device_id) 加上额外参数
 */
public class ReaderParams {
  private final Context context;
  private final JsonObject extraParams = new JsonObject();

  public ReaderParams(Context context) {
    this.context = context;
  }

  public void putExtraParams(String key, String value) {
    extraParams.addProperty(key, value);
  }

  public void putExtraParams(String key, int value) {
    extraParams.addProperty(key, value);
  }

  public void putExtraParams(String key, long value) {
    extraParams.addProperty(key, value);
  }

  public String generateParamsJson() {
    JsonObject jsonObject = new JsonObject();
    // The token is sent only while logged in.
    if (UserUtils.isLogin(context)) jsonObject.addProperty("token", UserUtils.getToken(context));
    String deviceId = ShareUitls.getString(context, "device_id", "");
    // The first request on a device creates and saves a random id, which later requests reuse.
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = UUID.randomUUID().toString();
      ShareUitls.putString(context, "device_id", deviceId);
    }
    jsonObject.addProperty("device_id", deviceId);
    // Extras are added after the common fields, so an extra named token or device_id replaces that
    // field.
    for (String key : extraParams.keySet()) jsonObject.add(key, extraParams.get(key));
    return jsonObject.toString();
  }
}
