// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source): what to play on which receiver.
// The stand-in TV plays the URL (the app always sets it); type, local path and metadata are ignored.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    private String url;
    private LelinkServiceInfo lelinkServiceInfo;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalPath(String localPath) {
    }

    public void setType(int type) {
    }

    public void setMediaAsset(MediaAssetBean mediaAsset) {
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }
}
