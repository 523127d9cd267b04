/*
 * Wraps one private SharedPreferences file with typed getters and setters, and every write goes
 * through apply.
 */
package com.ixteza.meibaikankan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置: 所有键值都在 SharedPreferences 文件 "app_settings" 里
 */
public class ShareUitls {
  private static SharedPreferences preferences(Context context) {
    return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
  }

  public static String getString(Context context, String key, String defValue) {
    return preferences(context).getString(key, defValue);
  }

  public static void putString(Context context, String key, String value) {
    // apply updates memory at once and writes to disk in the background, so a following get
    // already sees the new value.
    preferences(context).edit().putString(key, value).apply();
  }

  public static boolean getBoolean(Context context, String key, boolean defValue) {
    return preferences(context).getBoolean(key, defValue);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    preferences(context).edit().putBoolean(key, value).apply();
  }

  public static void putInt(Context context, String key, int value) {
    preferences(context).edit().putInt(key, value).apply();
  }
}
