/*
 * Gives the rest of the app read and write access to the ObjectBox database, with every method
 * first checking through hasStore that a store exists. Lookups load the whole box and filter it in
 * memory. Before a put, a new BaseVideo or VideoChapter takes the id of a stored match, so box.put
 * overwrites that row.
 */
package com.ixteza.meibaikankan.utils;

import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoChapter;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;

/**
 * 本地数据库 (ObjectBox). 没有本地库的机器 (Arm) 上 boxStore 为 null: 写入什么都不做, 读取为空,
 * 也不碰 ObjectBox 的类 (它们只在内部类 Store 里). 同一个视频 / 同一集只存一条, 再存时覆盖.
 */
public class ObjectBoxUtils {
  private static boolean hasStore() {
    return BWNApplication.applicationContext != null && BWNApplication.applicationContext.getBoxStore() != null;
  }

  public static <T> void addData(T data, Class<T> clazz) {
    if (data != null && hasStore()) Store.put(data, clazz);
  }

  public static <T> List<T> getList(Class<T> clazz) {
    return hasStore() ? Store.getAll(clazz) : new ArrayList<T>();
  }

  public static BaseVideo getBaseVideo(long video_id) {
    // Loads every stored video and scans them one by one, returning null when none matches.
    for (BaseVideo baseVideo : getList(BaseVideo.class)) {
      if (baseVideo.video_id == video_id) return baseVideo;
    }
    return null;
  }

  /**
   * Returns all matches, normally one, and an empty list when there is no store.
   */
  public static List<VideoChapter> getVideoChapterMovie(long videoId, long chapterId) {
    List<VideoChapter> videoChapters = new ArrayList<>();
    for (VideoChapter videoChapter : getList(VideoChapter.class)) {
      if (videoChapter.video_id == videoId && videoChapter.chapter_id == chapterId) videoChapters.add(videoChapter);
    }
    return videoChapters;
  }

  private static class Store {
    static <T> Box<T> box(Class<T> clazz) {
      return BWNApplication.applicationContext.getBoxStore().boxFor(clazz);
    }

    static <T> List<T> getAll(Class<T> clazz) {
      return box(clazz).getAll();
    }

    static <T> void put(T data, Class<T> clazz) {
      Box<T> box = box(clazz);
      // id 0 marks an object not yet stored, and ObjectBox assigns a new id to such an object.
      // Copying the stored id here makes put replace the row for the same video_id instead of
      // adding another.
      if (data instanceof BaseVideo && ((BaseVideo) data).id == 0) {
        for (T stored : box.getAll()) {
          if (((BaseVideo) stored).video_id == ((BaseVideo) data).video_id) ((BaseVideo) data).id = ((BaseVideo) stored).id;
        }
      } else if (data instanceof VideoChapter && ((VideoChapter) data).id == 0) {
        for (T stored : box.getAll()) {
          // Chapters are matched with VideoChapter.equals; if several stored rows match, the last
          // one's id wins.
          if (stored.equals(data)) ((VideoChapter) data).id = ((VideoChapter) stored).id;
        }
      }
      box.put(data);
    }
  }
}
