package com.ixteza.meibaikankan.model;

import java.util.List;

/** The "info" block of /video/info: the video, its chapters and sources, and the chapter to play. */
public class VideoInfo {
    /**
     * Field names must match the JSON keys of the reply, because Gson fills fields by name.
     * Renaming a field leaves it at its default.
     */
    public long video_id;
    public String video_name;
    /** play URL of the current chapter/source */
    public String url;
    public String chapter_title;
    public long play_chapter_id;
    public long next_chapter;
    /** last watched position in seconds */
    public long last_play_time;
    public List<VideoChapter> videos;
    public List<VideoSource> source;
    public String flag;
    /** 1 single video, 2 series */
    public int type;
    public String video_remarks;
    public String tag;
    public List<String> cats;
    /** 1 = may be downloaded */
    public int is_down;
    public int is_fav;
    public String cover;
    public String resource_url;
    public int total_comment;
    public String intro;
    public String actor;
    public String director;
    public int total_chapter;

    /**
     * The download service reads this as the m3u8 address of the chapter it fetches.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo_name() {
        return video_name;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public List<String> getCats() {
        return cats;
    }
}
