/*
 * Runs chapter downloads for a bound client: a start registers a fresh task id, fetches the
 * chapter's play address, then queues a worker job that fetches the playlist and its segments.
 * Every status change is applied on the main thread through post, which drops any update whose
 * task id no longer matches the one in runningTasks, so cancelling or restarting a chapter quietly
 * turns older work into no-ops. The static lists hold this run's chapter and video objects; the
 * static getters merge them with stored ones, and countDownChapters uses that merged view to keep
 * each video's chapter count current.
 */
package com.ixteza.meibaikankan.net.DownLoadUtils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.ixteza.meibaikankan.eventbus.DownloadVideoServiceEvenbus;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoChapter;
import com.ixteza.meibaikankan.model.VideoInfo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.net.DownloadUtil;
import com.ixteza.meibaikankan.net.HttpUtils;
import com.ixteza.meibaikankan.net.ReaderParams;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

/**
 * 视频下载服务（MainActivity 绑定）：startDownload(state 100) -> /video/info 取这一集的视频和播放地址 ->
 * 下载 m3u8 和分片到 DownloadUtil.getChapterDir，再写分片指向本地文件的 index.m3u8（resource_local）；EventBus 的 state 0 取消。
 * downStatus：1 等待，2 下载中，4 完成，5 失败；down_progress/down_total 为已下载/总分片数。
 * 每次变化保存到 ObjectBox 并发出 DownloadVideoServiceEvenbus(downStatus, chapter)。
 * ObjectBox 的 store 为 null 时（Arm），本次运行的章节和视频也在 downChapters/downVideos 里，下载页从这里读。
 */
public class DownloadVideoService extends Service {
    private static final String TAG = "DownloadVideoService";
    /**
     * Membership here goes through VideoChapter.equals, so remove and contains in start, refresh
     * and getDownChapters depend on how that class defines equality.
     */
    public static final List<VideoChapter> downChapters = new ArrayList<>();
    public static final List<BaseVideo> downVideos = new ArrayList<>();
    /**
     * Last task id handed out; start keeps ids strictly increasing even when two starts fall in
     * the same millisecond.
     */
    private static long lastTaskId;
    /**
     * Main-looper handler: worker results are applied on the main thread, the same thread refresh
     * receives cancels on, so the runningTasks check and the chapter field writes are not
     * interleaved with a cancel.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 正在进行的任务：章节 -> mTaskId；移除或替换即取消 */
    private final Map<VideoChapter, Long> runningTasks = new ConcurrentHashMap<>();
    /** 一次下载一集，其余排队 */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for refresh to receive cancel events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing the map turns every pending post into a no-op; shutdownNow then interrupts the
        // running job and drops queued ones.
        runningTasks.clear();
        executor.shutdownNow();
        super.onDestroy();
    }

    /** 取消下载（VideoInfoOptionIAdapter、DownFragment 发出 state 0） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownloadVideoServiceEvenbus event) {
        // Only state 0 with a chapter is a cancel; the status events this service posts itself (1,
        // 2, 4, 5) also arrive here and are ignored.
        if (event.state != 0 || event.videoChapter == null) return;
        // Removing the task stops the worker before its next segment and makes its later posts
        // ignored; the chapter's stored status is not changed here.
        runningTasks.remove(event.videoChapter);
        downChapters.remove(event.videoChapter);
        countDownChapters(event.videoChapter.video_id);
    }

    public class DownloadBinder extends Binder {
        public void startDownload(DownloadVideoServiceEvenbus event) {
            // Any other state, or a missing chapter, is ignored.
            if (event.state == 100 && event.videoChapter != null) start(event.videoChapter);
        }

        /** 应用退到后台或退出时保存下载中的章节和视频 */
        public void HomeSaveM3u8() {
            for (VideoChapter chapter : downChapters) ObjectBoxUtils.addData(chapter, VideoChapter.class);
            for (BaseVideo video : downVideos) ObjectBoxUtils.addData(video, BaseVideo.class);
        }
    }

    /** 本次运行的章节加上 ObjectBox 里的（本次运行的对象优先），只要有下载状态的 */
    public static List<VideoChapter> getDownChapters() {
        // Chapters with status 0 are skipped; a stored chapter equal to one in downChapters is
        // skipped even when that in-memory copy has status 0, so this run's state wins over the
        // stored one.
        List<VideoChapter> list = new ArrayList<>();
        for (VideoChapter chapter : downChapters) {
            if (chapter.downStatus != 0) list.add(chapter);
        }
        for (VideoChapter chapter : ObjectBoxUtils.getList(VideoChapter.class)) {
            if (chapter.downStatus != 0 && !list.contains(chapter) && !downChapters.contains(chapter)) list.add(chapter);
        }
        return list;
    }

    public static BaseVideo getDownVideo(long videoId) {
        // Video from this run first, then the stored one; null when neither exists.
        for (BaseVideo video : downVideos) {
            if (video.video_id == videoId) return video;
        }
        return ObjectBoxUtils.getBaseVideo(videoId);
    }

    private void start(final VideoChapter chapter) {
        // 同一集只留最新的对象；旧任务被替换即停止
        downChapters.remove(chapter);
        downChapters.add(chapter);
        // Example: with lastTaskId 1000 and the clock at 1000, the id becomes 1001; once the clock
        // passes the last id, the clock value is used. Putting it into runningTasks replaces any
        // earlier id for this chapter, which ends that older task.
        final long taskId = lastTaskId = Math.max(System.currentTimeMillis(), lastTaskId + 1);
        runningTasks.put(chapter, taskId);
        chapter.mTaskId = taskId;
        chapter.downStatus = 1;
        chapter.down_progress = chapter.down_total = 0;
        chapter.resource_local = null;
        // Saves and announces status 1 before the network call, so the page shows the waiting
        // state at once.
        update(chapter);
        ReaderParams params = new ReaderParams(this);
        params.putExtraParams("video_id", chapter.video_id);
        params.putExtraParams("chapter_id", chapter.chapter_id);
        // A chapter with source_id 0 sends no source_id at all.
        if (chapter.source_id != 0) params.putExtraParams("source_id", chapter.source_id);
        HttpUtils.getInstance(this).sendRequestRequestParams("/video/info", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // response is the data part of the reply as passed on by HttpUtils.
                final VideoInfo info = HttpUtils.getGson().fromJson(response, VideoInfoBeen.class).info;
                // An existing video record is reused so its count and other state carry over; a
                // new one takes name, cover, type and chapter total from this reply.
                BaseVideo video = getDownVideo(chapter.video_id);
                if (video == null) {
                    video = new BaseVideo();
                    video.video_id = chapter.video_id;
                    video.video_name = info.video_name;
                    video.cover = info.cover;
                    video.type = info.type;
                    video.total_chapter = info.total_chapter;
                }
                if (!downVideos.contains(video)) downVideos.add(video);
                countDownChapters(chapter.video_id);
                final File dir = DownloadUtil.get().getChapterDir(chapter.video_id, chapter.chapter_id);
                // Only the network and file work goes to the single-thread executor, so chapters
                // download one after another in the order their info replies arrive; a cancel
                // before the job runs ends it at its first isRunning check.
                executor.execute(() -> download(chapter, taskId, info.url, dir));
            }

            @Override
            public void onErrorResponse(String ex) {
                // A failed info request ends the task with status 5, unless it was already
                // cancelled or replaced.
                post(chapter, taskId, 5, 0, 0, null);
            }
        });
    }

    private boolean isRunning(VideoChapter chapter, long taskId) {
        // Boxing taskId lets a missing entry (null) count as not running.
        return Long.valueOf(taskId).equals(runningTasks.get(chapter));
    }

    /** 工作线程：下载 m3u8 和分片，写本地 index.m3u8 */
    private void download(VideoChapter chapter, long taskId, String url, File dir) {
        try {
            // Lines are trimmed; blank lines and lines starting with # are kept as they are, and
            // every other line is a segment URI whose index is recorded in order.
            String[] lines = DownloadUtil.get().getString(url).split("\n");
            List<Integer> segments = new ArrayList<>();
            for (int i = 0; i < lines.length; i++) {
                lines[i] = lines[i].trim();
                if (!lines[i].isEmpty() && !lines[i].startsWith("#")) segments.add(i);
            }
            // A playlist with no segment lines is treated as a failure.
            if (segments.isEmpty()) throw new IOException("no segments in " + url);
            dir.mkdirs();
            int total = segments.size();
            for (int n = 0; n < total; n++) {
                // Progress is posted before each segment, e.g. 0/12 before the first and 11/12
                // before the last; 12/12 only comes with completion.
                post(chapter, taskId, 2, n, total, null);
                // Checked between segments, so a cancel takes effect once the segment in progress
                // has finished.
                if (!isRunning(chapter, taskId)) return;
                int line = segments.get(n);
                // Relative segment URIs resolve against the playlist URL; each one is saved as
                // n.ts, and its playlist line is rewritten to that name so the local index points
                // at local files.
                DownloadUtil.get().download(HttpUrl.get(url).resolve(lines[line]).toString(), new File(dir, n + ".ts"));
                lines[line] = n + ".ts";
            }
            File m3u8 = new File(dir, "index.m3u8");
            try (Writer writer = new FileWriter(m3u8)) {
                writer.write(TextUtils.join("\n", lines));
            }
            // Status 4 and the local path are posted only after every segment and the index file
            // are written.
            post(chapter, taskId, 4, total, total, m3u8.getAbsolutePath());
        } catch (Exception e) {
            LoginUtils.log(LoginUtils.LOG.LOGE, TAG, "download failed:" + e);
            post(chapter, taskId, 5, 0, 0, null);
        }
    }

    /** 在主线程更新还在进行的任务的状态；2 以外的状态结束任务 */
    private void post(VideoChapter chapter, long taskId, int status, long progress, long total, String local) {
        handler.post(() -> {
            // Checked again on the main thread, since a cancel can land between the worker's post
            // and this run; statuses other than 2 then remove the task so later events for it are
            // ignored.
            if (!isRunning(chapter, taskId)) return;
            if (status != 2) runningTasks.remove(chapter);
            chapter.downStatus = status;
            chapter.down_progress = progress;
            chapter.down_total = total;
            chapter.resource_local = local;
            update(chapter);
        });
    }

    /** 保存章节和视频，通知页面 */
    private void update(VideoChapter chapter) {
        // Every status change is stored before pages are notified, so a page reading ObjectBox on
        // the event sees the new state.
        ObjectBoxUtils.addData(chapter, VideoChapter.class);
        countDownChapters(chapter.video_id);
        EventBus.getDefault().post(new DownloadVideoServiceEvenbus(chapter.downStatus, chapter));
    }

    /** BaseVideo.down_chapters = 这个视频有下载状态的章节数 */
    private void countDownChapters(long videoId) {
        // The count comes from getDownChapters, so this run's and stored chapters are each counted
        // once; with no video record there is nothing to update.
        BaseVideo video = getDownVideo(videoId);
        if (video == null) return;
        int count = 0;
        for (VideoChapter chapter : getDownChapters()) {
            if (chapter.video_id == videoId) count++;
        }
        video.down_chapters = count;
        ObjectBoxUtils.addData(video, BaseVideo.class);
    }
}
