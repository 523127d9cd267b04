package com.ixteza.meibaikankan.model;

import android.text.TextUtils;

import com.ixteza.meibaikankan.utils.ObjectBoxUtils;

import java.io.File;
import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * One chapter (episode) of a video, with its local playing position and download state.
 * id is the local store key only, the server never sends it.
 */
@Entity
public class VideoChapter implements Serializable {

    @Id
    public long id;

    public long chapter_id;
    @Index
    public long video_id;
    public long source_id;
    public String title;
    /** 1 = the chapter being played */
    public int checked;
    public String tag;
    public String resource_url;

    /** saved playing position in seconds */
    public long seekToInAdvance;
    /** 0 none, 1 waiting, 2 downloading, 3 paused, 4 done, 5 failed (retry) */
    public int downStatus;
    /** local path of the downloaded playlist */
    public String resource_local;
    public long down_progress;
    public long down_total;
    /** download task id */
    public long mTaskId;
    /** last tap time, for the 2 s click guard */
    public long onClickTime;

    public VideoChapter() {
    }

    public String getTitle() {
        return title;
    }

    public int getChecked() {
        return checked;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    /**
     * Deletes this chapter's downloaded files, clears its download state and lowers the video's
     * downloaded-chapter count; both records are saved.
     */
    public void deleteDown(BaseVideo baseVideo) {
        if (!TextUtils.isEmpty(resource_local)) {
            File file = new File(resource_local);
            File dir = file.isDirectory() ? file : file.getParentFile();
            if (dir != null) {
                deleteFile(dir);
            }
        }
        boolean wasDown = downStatus != 0;
        downStatus = 0;
        down_progress = 0;
        down_total = 0;
        resource_local = null;
        mTaskId = 0;
        if (baseVideo != null) {
            if (wasDown && baseVideo.down_chapters > 0) {
                baseVideo.down_chapters--;
            }
            ObjectBoxUtils.addData(baseVideo, BaseVideo.class);
        }
        ObjectBoxUtils.addData(this, VideoChapter.class);
    }

    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoChapter)) return false;
        VideoChapter that = (VideoChapter) o;
        return chapter_id == that.chapter_id && video_id == that.video_id;
    }

    @Override
    public int hashCode() {
        return (int) (chapter_id ^ (chapter_id >>> 32)) * 31 + (int) (video_id ^ (video_id >>> 32));
    }

    @Override
    public String toString() {
        return "VideoChapter{id=" + id + ", chapter_id=" + chapter_id + ", video_id=" + video_id + ", title='" + title
                + "', checked=" + checked + ", downStatus=" + downStatus + ", resource_local='" + resource_local + "'}";
    }
}
