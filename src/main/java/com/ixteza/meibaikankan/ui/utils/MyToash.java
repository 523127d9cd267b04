/*
 * Thin wrappers over Log.i and short toasts. Success and error toasts look the same because both
 * go through Toash; the int overload looks up a string resource first.
 */
package com.ixteza.meibaikankan.ui.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志和提示
 */
public class MyToash {
  public static void Log(String msg) {
    Log.i("MyToash", msg);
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
    Toash(context, msg);
  }

  public static void ToashError(Context context, String msg) {
    Toash(context, msg);
  }

  public static void ToashError(Context context, int msgRes) {
    Toash(context, context.getString(msgRes));
  }
}
