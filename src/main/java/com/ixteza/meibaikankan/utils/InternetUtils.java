package com.ixteza.meibaikankan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.utils.MyToash;

/**
 * 网络状态
 */
public class InternetUtils {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 没有网络时提示
     */
    public static boolean internett(Context context) {
        boolean connected = isNetworkConnected(context);
        if (!connected) {
            MyToash.ToashError(context, LanguageUtil.getString(context, R.string.internet_no_network));
        }
        return connected;
    }
}
