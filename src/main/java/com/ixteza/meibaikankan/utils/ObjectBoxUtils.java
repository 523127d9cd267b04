package com.ixteza.meibaikankan.utils;

import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoChapter;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * 本地数据库 (ObjectBox) 读写.
 * 没有 ObjectBox 本地库的机器 (Arm) 上 BWNApplication 的 boxStore 为 null: 这时写入什么都不做, 读取返回 null 或空列表,
 * 并且不会碰到 ObjectBox 的类 (所有 ObjectBox 调用都在内部类 Store 里, 只有 store 存在时才加载它).
 * 同一个视频 (video_id) 或同一集 (video_id + chapter_id) 只保存一条, 再次保存时覆盖.
 */
public class ObjectBoxUtils {

    private static boolean hasStore() {
        return BWNApplication.applicationContext != null && BWNApplication.applicationContext.getBoxStore() != null;
    }

    public static <T> void addData(T data, Class<T> clazz) {
        if (data == null || !hasStore()) {
            return;
        }
        Store.put(data, clazz);
    }

    public static <T> void deleteData(T data, Class<T> clazz) {
        if (data == null || !hasStore()) {
            return;
        }
        Store.remove(data, clazz);
    }

    public static <T> List<T> getList(Class<T> clazz) {
        if (!hasStore()) {
            return new ArrayList<>();
        }
        return Store.getAll(clazz);
    }

    public static BaseVideo getBaseVideo(long video_id) {
        for (BaseVideo baseVideo : getList(BaseVideo.class)) {
            if (baseVideo.video_id == video_id) {
                return baseVideo;
            }
        }
        return null;
    }

    /**
     * 某个视频的某一集 (没有保存过时为空列表)
     */
    public static List<VideoChapter> getVideoChapterMovie(long videoId, long chapterId) {
        List<VideoChapter> videoChapters = new ArrayList<>();
        for (VideoChapter videoChapter : getList(VideoChapter.class)) {
            if (videoChapter.video_id == videoId && videoChapter.chapter_id == chapterId) {
                videoChapters.add(videoChapter);
            }
        }
        return videoChapters;
    }

    /**
     * 保存时用已存的那条记录的 id, 这样同一个视频/同一集不会重复
     */
    private static boolean sameRecord(Object stored, Object data) {
        if (stored instanceof BaseVideo && data instanceof BaseVideo) {
            return ((BaseVideo) stored).video_id == ((BaseVideo) data).video_id;
        }
        return stored.equals(data);
    }

    private static long getId(Object data) {
        if (data instanceof BaseVideo) {
            return ((BaseVideo) data).id;
        }
        if (data instanceof VideoChapter) {
            return ((VideoChapter) data).id;
        }
        return 0;
    }

    private static void setId(Object data, long id) {
        if (data instanceof BaseVideo) {
            ((BaseVideo) data).id = id;
        } else if (data instanceof VideoChapter) {
            ((VideoChapter) data).id = id;
        }
    }

    /**
     * 所有 ObjectBox 调用
     */
    private static class Store {

        private static <T> Box<T> box(Class<T> clazz) {
            BoxStore boxStore = BWNApplication.applicationContext.getBoxStore();
            return boxStore.boxFor(clazz);
        }

        static <T> void put(T data, Class<T> clazz) {
            Box<T> box = box(clazz);
            if (getId(data) == 0) {
                for (T stored : box.getAll()) {
                    if (sameRecord(stored, data)) {
                        setId(data, getId(stored));
                        break;
                    }
                }
            }
            box.put(data);
        }

        static <T> void remove(T data, Class<T> clazz) {
            Box<T> box = box(clazz);
            for (T stored : box.getAll()) {
                if ((getId(data) != 0 && getId(stored) == getId(data)) || sameRecord(stored, data)) {
                    box.remove(stored);
                }
            }
        }

        static <T> List<T> getAll(Class<T> clazz) {
            return box(clazz).getAll();
        }
    }
}
