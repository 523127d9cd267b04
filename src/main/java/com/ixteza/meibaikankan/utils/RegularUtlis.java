package com.ixteza.meibaikankan.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则判断
 */
public class RegularUtlis {

    private static final Pattern NUMBER = Pattern.compile("[0-9]+");

    /**
     * 是否全是数字
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && NUMBER.matcher(str).matches();
    }
}
