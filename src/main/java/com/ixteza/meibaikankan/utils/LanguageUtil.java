/*
 * Resolves a string resource id through the context's current resources, so the active locale
 * picks the text.
 */
package com.ixteza.meibaikankan.utils;

import android.content.Context;

public class LanguageUtil {
  public static String getString(Context context, int id) {
    return context.getResources().getString(id);
  }
}
