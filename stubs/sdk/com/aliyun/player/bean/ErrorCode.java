/*
 * Stand-in for the Aliyun player engine (com.aliyun.player), which no package registry serves.
 * ErrorCode: the failures the stand-in reports (values of this stand-in).
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    /** the address could not be reached */
    ERROR_NETWORK_CONNECT_TIMEOUT(0x20010003),
    /** the server answered 4xx */
    ERROR_NETWORK_HTTP_4XX(0x20010006),
    /** the server answered 5xx */
    ERROR_NETWORK_HTTP_5XX(0x20010007),
    /** empty address or nothing playable at it */
    ERROR_DEMUXER_OPENURL(0x20030002);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
