package com.ixteza.meibaikankan.model;

import android.text.TextUtils;

import com.ixteza.meibaikankan.utils.ObjectBoxUtils;

import java.io.File;
import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/** One chapter (episode) of a video, with its local playing position and download state; id is the local store key. */
@Entity
public class VideoChapter implements Serializable {
    /**
     * 0 until ObjectBox stores the object; not part of equals, so two stored copies of one chapter
     * compare equal.
     */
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
    /** saved playing position in seconds */
    public long seekToInAdvance;
    /** 0 none, 1 waiting, 2 downloading, 3 paused, 4 done, 5 failed */
    public int downStatus;
    /** local path of the downloaded playlist */
    public String resource_local;
    public long down_progress;
    public long down_total;
    public long mTaskId;
    /** last tap time, for the 2 s click guard */
    public long onClickTime;

    public String getTitle() {
        return title;
    }

    public int getChecked() {
        return checked;
    }

    /** Deletes the downloaded files and download state, lowers the video's downloaded count; saves both. */
    public void deleteDown(BaseVideo baseVideo) {
        if (!TextUtils.isEmpty(resource_local)) {
            File file = new File(resource_local);
            // resource_local points at the playlist file, so its parent folder, holding the whole
            // download, is removed.
            deleteFile(file.isDirectory() ? file : file.getParentFile());
        }
        if (baseVideo != null) {
            // Only a chapter with some download state lowers the count, and the count never goes
            // below 0.
            if (downStatus != 0 && baseVideo.down_chapters > 0) baseVideo.down_chapters--;
            ObjectBoxUtils.addData(baseVideo, BaseVideo.class);
        }
        // Reset after the files are gone, then saved so the cleared state lasts across restarts.
        downStatus = 0;
        down_progress = 0;
        down_total = 0;
        resource_local = null;
        mTaskId = 0;
        ObjectBoxUtils.addData(this, VideoChapter.class);
    }

    private static void deleteFile(File file) {
        if (file == null) return;
        File[] files = file.listFiles();
        // Children go first because a folder that is not empty cannot be deleted; failed deletes
        // are ignored.
        if (files != null) for (File f : files) deleteFile(f);
        file.delete();
    }

    @Override
    public boolean equals(Object o) {
        // Same chapter_id and video_id make the same chapter, whatever the source or local id.
        return o instanceof VideoChapter && chapter_id == ((VideoChapter) o).chapter_id && video_id == ((VideoChapter) o).video_id;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal chapters hash alike.
        return Long.hashCode(chapter_id) * 31 + Long.hashCode(video_id);
    }
}
