package com.ixteza.meibaikankan.utils;

import android.content.Context;

/**
 * 取字符串资源
 */
public class LanguageUtil {

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }
}
