/*
 * Accepts only non-empty strings of ASCII digits: "007" passes, while "-1", "1.5", "" and null
 * fail.
 */
package com.ixteza.meibaikankan.utils;

import android.text.TextUtils;

public class RegularUtlis {
  public static boolean isNumber(String str) {
    return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
  }
}
