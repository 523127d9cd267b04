/* Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves; see AliPlayer. */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_NETWORK_CONNECT_TIMEOUT(0x20010003), ERROR_NETWORK_HTTP_4XX(0x20010006), ERROR_DEMUXER_OPENURL(0x20030002);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
