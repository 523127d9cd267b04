/*
 * Builds the cast-help and user-policy page URLs by appending a fixed path to the app's base URL.
 */
package com.ixteza.meibaikankan.model;

import android.content.Context;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ShareUitls;

/** Web pages the app opens in WebViewActivity, served under the base URL. */
public class HelpLink {

    private static String baseUrl(Context context) {
        // A value saved under "base_url" is used in place of the resource default, so both links
        // follow a changed server address.
        return ShareUitls.getString(context, "base_url", LanguageUtil.getString(context, R.string.base_url));
    }

    public static String getHelpLink(Context context) {
        return baseUrl(context) + "/page/cast-help";
    }

    public static String getUserPolicy(Context context) {
        return baseUrl(context) + "/page/user-policy";
    }
}
