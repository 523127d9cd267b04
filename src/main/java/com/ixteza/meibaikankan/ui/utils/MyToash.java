package com.ixteza.meibaikankan.ui.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixteza.meibaikankan.utils.LanguageUtil;

/**
 * 日志和提示
 */
public class MyToash {

    private static final String TAG = "MyToash";

    public static void Log(String msg) {
        Log.i(TAG, msg);
    }

    public static void Log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void Log(String tag, int msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void Toash(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToashSuccess(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToashError(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToashError(Context context, int msgRes) {
        ToashError(context, LanguageUtil.getString(context, msgRes));
    }
}
