/*
 * Sends cast-module messages to LoginUtils' shared log at info level.
 */
package com.ixteza.meibaikankan.letou;

import com.ixteza.meibaikankan.ui.utils.LoginUtils;

/** 投屏模块的日志 */
public class Logger {
    public static void i(String tag, String msg) {
        LoginUtils.log(LoginUtils.LOG.LOGI, tag, msg);
    }
}
