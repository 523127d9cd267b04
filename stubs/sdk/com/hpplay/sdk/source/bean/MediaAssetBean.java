// Stand-in for the not-served Lebo cast SDK (com.hpplay.sdk.source): metadata shown on the receiver.
package com.hpplay.sdk.source.bean;

public class MediaAssetBean {
    private String name;
    private String album;
    private String albumArtURI;
    private String actor;
    private String director;
    private long duration;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumArtURI(String albumArtURI) {
        this.albumArtURI = albumArtURI;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    /** milliseconds, 0 = unknown */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
