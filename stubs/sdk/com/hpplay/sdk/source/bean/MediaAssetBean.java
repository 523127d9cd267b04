// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source): metadata shown on the receiver; the stand-in keeps only the duration.
package com.hpplay.sdk.source.bean;

public class MediaAssetBean {
    private long duration;

    public void setName(String name) {
    }

    public void setAlbum(String album) {
    }

    public void setAlbumArtURI(String albumArtURI) {
    }

    public void setActor(String actor) {
    }

    public void setDirector(String director) {
    }

    /** milliseconds, 0 = unknown */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
