/*
 * Checks for an active, connected network and shows an error toast when there is none.
 */
package com.ixteza.meibaikankan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.utils.MyToash;

public class InternetUtils {
  // 没有网络时提示
  public static boolean internett(Context context) {
    // getActiveNetworkInfo returns null when there is no network, which counts as disconnected,
    // just like an existing network that is not connected.
    NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    boolean connected = networkInfo != null && networkInfo.isConnected();
    if (!connected) MyToash.ToashError(context, R.string.internet_no_network);
    return connected;
  }
}
