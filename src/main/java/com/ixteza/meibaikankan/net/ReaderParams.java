package com.ixteza.meibaikankan.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixteza.meibaikankan.utils.ShareUitls;
import com.ixteza.meibaikankan.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 请求参数: 公共参数 (登录后的 token, 设备 device_id) 加上各页面放入的额外参数, 生成 JSON 请求体.
 */
public class ReaderParams {

    private Context context;
    private Map<String, Object> extraParams = new LinkedHashMap<>();

    public ReaderParams(Context context) {
        this.context = context;
    }

    public void putExtraParams(String key, String value) {
        extraParams.put(key, value);
    }

    public void putExtraParams(String key, int value) {
        extraParams.put(key, value);
    }

    public void putExtraParams(String key, long value) {
        extraParams.put(key, value);
    }

    public String generateParamsJson() {
        JsonObject jsonObject = new JsonObject();
        if (UserUtils.isLogin(context)) {
            jsonObject.addProperty("token", UserUtils.getToken(context));
        }
        jsonObject.addProperty("device_id", getDeviceId(context));
        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Number) {
                jsonObject.addProperty(entry.getKey(), (Number) value);
            } else {
                jsonObject.addProperty(entry.getKey(), (String) value);
            }
        }
        return jsonObject.toString();
    }

    /**
     * 设备 id: 第一次使用时生成一个随机 UUID 并保存
     */
    private static String getDeviceId(Context context) {
        String deviceId = ShareUitls.getString(context, "device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            ShareUitls.putString(context, "device_id", deviceId);
        }
        return deviceId;
    }
}
