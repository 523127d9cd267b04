// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source): what to play on which receiver.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    private String url;
    private String localPath;
    private int type;
    private MediaAssetBean mediaAsset;
    private LelinkServiceInfo lelinkServiceInfo;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    /** 101 audio, 102 video */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMediaAsset(MediaAssetBean mediaAsset) {
        this.mediaAsset = mediaAsset;
    }

    public MediaAssetBean getMediaAsset() {
        return mediaAsset;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }
}
