/*
 * Stand-in for the Aliyun player engine (com.aliyun.player), which no package registry serves.
 * UrlSource: the address the player opens.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
