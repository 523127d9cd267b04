/*
 * Stand-in for the GDT / Tencent Ads SDK (com.qq.e), which no package registry serves.
 * It never has an ad: every load answers "no ad" through the listener's onNoAD(AdError),
 * posted on the main thread, so the app goes on as without an ad. Only the members the app uses.
 */
package com.qq.e.comm.util;

public class AdError {

    private int errorCode;
    private String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
