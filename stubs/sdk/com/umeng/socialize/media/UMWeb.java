/*
 * Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize), which no package
 * registry serves. It behaves as on a device without WeChat or QQ installed: no client is ever
 * installed, sign-in and share report an error through the listener. Only the members the app uses.
 */
package com.umeng.socialize.media;

/**
 * A web page to share: its URL, title and description.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
