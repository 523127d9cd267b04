// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source): the cast a player callback is about.
package com.hpplay.sdk.source.bean;

public class CastBean {
    public String url;

    public CastBean(String url) {
        this.url = url;
    }
}
