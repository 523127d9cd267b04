package com.ixteza.meibaikankan.net.DownLoadUtils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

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
import org.json.JSONException;
import org.json.JSONObject;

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
 * 视频下载服务（MainActivity 绑定）：
 * startDownload(state 100) -> /video/parse 取这一集的播放地址 -> 下载 m3u8 和全部分片到
 * DownloadUtil.getChapterDir，再写一个分片行指向本地文件的 index.m3u8（resource_local）；state 0 取消。
 * 章节状态 downStatus：1 等待，2 下载中，4 完成，5 失败；down_progress/down_total 为已下载/总分片数。
 * 每次状态变化保存到 ObjectBox 并发出 DownloadVideoServiceEvenbus(downStatus, chapter) 让页面刷新。
 * 没有 ObjectBox 的机器（store 为 null）上，本次运行下载的章节和视频也留在 downChapters/downVideos 里，下载页从这里读。
 */
public class DownloadVideoService extends Service {
    private static final String TAG = "DownloadVideoService";

    /** 本次运行里开始下载过的章节和它们的视频（同一集、同一视频只留一个对象） */
    public static final List<VideoChapter> downChapters = new ArrayList<>();
    public static final List<BaseVideo> downVideos = new ArrayList<>();

    private static long lastTaskId;

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 正在进行的任务：video_id-chapter_id -> mTaskId；移除或替换即取消 */
    private final Map<String, Long> runningTasks = new ConcurrentHashMap<>();
    /** 一次下载一集，其余排队 */
    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        runningTasks.clear();
        executor.shutdownNow();
        super.onDestroy();
    }

    /** 取消下载的通知（VideoInfoOptionIAdapter、DownFragment 发出 state 0） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownloadVideoServiceEvenbus downloadVideoServiceEvenbus) {
        if (downloadVideoServiceEvenbus.state == 0) {
            cancel(downloadVideoServiceEvenbus.videoChapter);
        }
    }

    public class DownloadBinder extends Binder {
        public void startDownload(DownloadVideoServiceEvenbus downloadVideoServiceEvenbus) {
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "startDownload:" + downloadVideoServiceEvenbus);
            if (downloadVideoServiceEvenbus.state == 100) {
                start(downloadVideoServiceEvenbus.videoChapter);
            } else if (downloadVideoServiceEvenbus.state == 0) {
                cancel(downloadVideoServiceEvenbus.videoChapter);
            }
        }

        /** 应用退到后台或退出时保存下载中的章节和视频 */
        public void HomeSaveM3u8() {
            for (VideoChapter chapter : new ArrayList<>(downChapters)) {
                ObjectBoxUtils.addData(chapter, VideoChapter.class);
            }
            for (BaseVideo video : new ArrayList<>(downVideos)) {
                ObjectBoxUtils.addData(video, BaseVideo.class);
            }
        }
    }

    /** 本次运行的章节加上 ObjectBox 里有下载状态的章节（本次运行的对象优先） */
    public static List<VideoChapter> getDownChapters() {
        List<VideoChapter> list = new ArrayList<>();
        for (VideoChapter chapter : downChapters) {
            if (chapter.downStatus != 0) list.add(chapter);
        }
        for (VideoChapter chapter : ObjectBoxUtils.getList(VideoChapter.class)) {
            if (chapter.downStatus != 0 && !list.contains(chapter) && !downChapters.contains(chapter)) list.add(chapter);
        }
        return list;
    }

    /** 本次运行的视频对象，没有时取 ObjectBox 里的 */
    public static BaseVideo getDownVideo(long videoId) {
        for (BaseVideo video : downVideos) {
            if (video.video_id == videoId) return video;
        }
        return ObjectBoxUtils.getBaseVideo(videoId);
    }

    private static String key(VideoChapter chapter) {
        return chapter.video_id + "-" + chapter.chapter_id;
    }

    private void start(final VideoChapter chapter) {
        if (chapter == null) return;
        // 同一集只留最新的对象；旧任务被替换即停止
        downChapters.remove(chapter);
        downChapters.add(chapter);
        final long taskId = Math.max(System.currentTimeMillis(), lastTaskId + 1);
        lastTaskId = taskId;
        runningTasks.put(key(chapter), taskId);
        chapter.mTaskId = taskId;
        chapter.downStatus = 1;
        chapter.down_progress = 0;
        chapter.down_total = 0;
        chapter.resource_local = null;
        update(chapter);
        findBaseVideo(chapter, new Runnable() {
            @Override
            public void run() {
                parseUrl(chapter, taskId);
            }
        });
    }

    private void cancel(VideoChapter chapter) {
        if (chapter == null) return;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "cancel:" + chapter);
        runningTasks.remove(key(chapter));
        downChapters.remove(chapter);
        countDownChapters(chapter.video_id);
    }

    private boolean isRunning(VideoChapter chapter, long taskId) {
        Long running = runningTasks.get(key(chapter));
        return running != null && running == taskId;
    }

    /** 找到这一集的视频（本次运行 / ObjectBox），都没有时请求 /video/info 取名称和封面 */
    private void findBaseVideo(final VideoChapter chapter, final Runnable next) {
        BaseVideo video = getDownVideo(chapter.video_id);
        if (video != null) {
            if (!downVideos.contains(video)) downVideos.add(video);
            countDownChapters(chapter.video_id);
            next.run();
            return;
        }
        ReaderParams params = new ReaderParams(this);
        params.putExtraParams("video_id", chapter.video_id);
        HttpUtils.getInstance(this).sendRequestRequestParams("/video/info", params.generateParamsJson(), true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                VideoInfoBeen videoInfoBeen = HttpUtils.getGson().fromJson(response, VideoInfoBeen.class);
                if (videoInfoBeen == null || videoInfoBeen.info == null) {
                    fail(chapter);
                    return;
                }
                VideoInfo info = videoInfoBeen.info;
                BaseVideo video = getDownVideo(chapter.video_id);
                if (video == null) {
                    video = new BaseVideo();
                    video.video_id = chapter.video_id;
                    video.video_name = info.video_name;
                    video.cover = info.cover;
                    video.type = info.type;
                    video.total_chapter = info.total_chapter;
                    downVideos.add(video);
                }
                countDownChapters(chapter.video_id);
                next.run();
            }

            @Override
            public void onErrorResponse(String ex) {
                fail(chapter);
            }
        });
    }

    /** /video/parse 取这一集的播放地址，然后排队下载 */
    private void parseUrl(final VideoChapter chapter, final long taskId) {
        if (!isRunning(chapter, taskId)) return;
        ReaderParams params = new ReaderParams(this);
        params.putExtraParams("video_id", chapter.video_id);
        if (chapter.source_id != 0)
            params.putExtraParams("source_id", chapter.source_id);
        params.putExtraParams("chapter_id", chapter.chapter_id);
        HttpUtils.getInstance(this).sendRequestRequestParams("/video/parse", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                String url = null;
                try {
                    url = new JSONObject(response).getString("url");
                } catch (JSONException e) {
                    LoginUtils.log(LoginUtils.LOG.LOGE, TAG, "parse:" + e);
                }
                if (url == null || url.isEmpty()) {
                    fail(chapter);
                    return;
                }
                final String playUrl = url;
                final File dir = DownloadUtil.get().getChapterDir(chapter.video_id, chapter.chapter_id);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(chapter, taskId, playUrl, dir);
                    }
                });
            }

            @Override
            public void onErrorResponse(String ex) {
                fail(chapter);
            }
        });
    }

    /** 工作线程：下载 m3u8 和分片，写本地 index.m3u8 */
    private void download(final VideoChapter chapter, final long taskId, String url, File dir) {
        try {
            String playlist = DownloadUtil.get().getString(url);
            // 多码率列表：取第一个子列表
            if (playlist.contains("#EXT-X-STREAM-INF")) {
                for (String line : playlist.split("\n")) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        url = HttpUrl.get(url).resolve(line).toString();
                        playlist = DownloadUtil.get().getString(url);
                        break;
                    }
                }
            }
            String[] lines = playlist.split("\n");
            List<Integer> segments = new ArrayList<>();
            for (int i = 0; i < lines.length; i++) {
                lines[i] = lines[i].trim();
                if (!lines[i].isEmpty() && !lines[i].startsWith("#")) segments.add(i);
            }
            if (segments.isEmpty()) throw new IOException("no segments in " + url);
            dir.mkdirs();
            final int total = segments.size();
            postProgress(chapter, taskId, 0, total);
            for (int n = 0; n < total; n++) {
                if (!isRunning(chapter, taskId)) return;
                int line = segments.get(n);
                String name = n + ".ts";
                DownloadUtil.get().download(HttpUrl.get(url).resolve(lines[line]).toString(), new File(dir, name));
                lines[line] = name;
                postProgress(chapter, taskId, n + 1, total);
            }
            if (!isRunning(chapter, taskId)) return;
            final File m3u8 = new File(dir, "index.m3u8");
            try (Writer writer = new FileWriter(m3u8)) {
                for (String line : lines) {
                    writer.write(line);
                    writer.write("\n");
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isRunning(chapter, taskId)) return;
                    runningTasks.remove(key(chapter));
                    chapter.downStatus = 4;
                    chapter.resource_local = m3u8.getAbsolutePath();
                    LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "download done:" + chapter);
                    update(chapter);
                }
            });
        } catch (Exception e) {
            LoginUtils.log(LoginUtils.LOG.LOGE, TAG, "download failed:" + e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isRunning(chapter, taskId)) fail(chapter);
                }
            });
        }
    }

    private void postProgress(final VideoChapter chapter, final long taskId, final int progress, final int total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isRunning(chapter, taskId)) return;
                chapter.downStatus = 2;
                chapter.down_progress = progress;
                chapter.down_total = total;
                update(chapter);
            }
        });
    }

    private void fail(VideoChapter chapter) {
        runningTasks.remove(key(chapter));
        chapter.downStatus = 5;
        update(chapter);
    }

    /** 保存章节和视频，通知页面 */
    private void update(VideoChapter chapter) {
        ObjectBoxUtils.addData(chapter, VideoChapter.class);
        countDownChapters(chapter.video_id);
        EventBus.getDefault().post(new DownloadVideoServiceEvenbus(chapter.downStatus, chapter));
    }

    /** BaseVideo.down_chapters = 这个视频有下载状态的章节数 */
    private void countDownChapters(long videoId) {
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
