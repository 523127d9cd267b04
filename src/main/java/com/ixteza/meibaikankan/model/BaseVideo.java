package com.ixteza.meibaikankan.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * A video as lists, history, favourites and downloads carry it; also the stored copy (ObjectBox)
 * the video page prefers. id is the local store key only, the server never sends it.
 */
@Entity
public class BaseVideo implements Serializable {
    /**
     * 0 on a new object; ObjectBox assigns the key on the first put.
     */
    @Id
    public long id;
    /**
     * Indexed because stored copies are looked up by video_id.
     */
    @Index
    public long video_id;
    /** current / last watched chapter, 0 = none chosen */
    public long chapter_id;
    /** current source, 0 = server default */
    public long source_id;
    /** chapter after chapter_id, 0 = last one */
    public long next_chapter;
    public int total_chapter;
    public String video_name;
    /** 1 single video, 2 series */
    public int type;
    public String cover;
    public String resource_url;
    /** how many chapters of this video are downloaded */
    public int down_chapters;
    /** 1 = ticked in edit lists */
    public int checked;
    public String video_remarks;
    public String tag;
    public String score;
    public String flag;
    public int is_vip;
    /** history: chapter title and seconds watched */
    public String chapter_title;
    public long watch_time;

    public long getVideo_id() {
        return video_id;
    }
}
