package com.ixteza.meibaikankan.net;

/**
 * 首页的网络任务: 退出首页时 clean() 取消还没完成的请求
 */
public class MainHttpTask {

    private static MainHttpTask mainHttpTask;

    public static synchronized MainHttpTask getInstance() {
        if (mainHttpTask == null) {
            mainHttpTask = new MainHttpTask();
        }
        return mainHttpTask;
    }

    public void clean() {
        HttpUtils.getOkHttpClient().dispatcher().cancelAll();
    }
}
