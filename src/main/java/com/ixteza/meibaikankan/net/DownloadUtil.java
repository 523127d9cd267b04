/*
 * Provides one shared downloader: path helpers for the per-chapter folders, blocking HTTP fetches
 * for playlist text and segment files, and cleanup of leftover temp files. download registers its
 * temp file in writingFiles while it writes, and deleteDownTempFile consults that set, so a
 * cleanup running alongside a download leaves the file being written alone.
 */
package com.ixteza.meibaikankan.net;

import com.ixteza.meibaikankan.base.BWNApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频下载的文件操作：目录 getDiskCacheDir()/download/<video_id>/<chapter_id>/，
 * 同步下载（先写 .tmp，完成后改名），清理中断留下的 .tmp。
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /** 正在写的临时文件，清理时跳过 */
    private final Set<File> writingFiles = Collections.synchronizedSet(new HashSet<File>());

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) downloadUtil = new DownloadUtil();
        return downloadUtil;
    }

    /** 所有下载的根目录（M3u8Server 也从这里取文件） */
    public File getDownloadDir() {
        return new File(BWNApplication.applicationContext.getDiskCacheDir(), "download");
    }

    public File getChapterDir(long videoId, long chapterId) {
        // Example: video 12, chapter 34 gives <download dir>/12/34.
        return new File(getDownloadDir(), videoId + "/" + chapterId);
    }

    private Response call(String url) throws IOException {
        Response response = okHttpClient.newCall(new Request.Builder().url(url).build()).execute();
        // Unsuccessful responses are closed and turned into an IOException, so callers only
        // receive bodies of successful replies.
        if (response.isSuccessful()) return response;
        response.close();
        throw new IOException("HTTP " + response.code() + " " + url);
    }

    /** 同步读取一个文本（m3u8），在工作线程调用 */
    public String getString(String url) throws IOException {
        try (Response response = call(url)) {
            return response.body().string();
        }
    }

    /** 同步下载 url 到 file，在工作线程调用 */
    public void download(String url, File file) throws IOException {
        // Writing to name.tmp and renaming afterwards means a final name such as 3.ts only appears
        // once its bytes are fully written.
        File temp = new File(file.getPath() + ".tmp");
        writingFiles.add(temp);
        try {
            try (Response response = call(url); InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int len; (len = in.read(buffer)) != -1; ) out.write(buffer, 0, len);
            }
            // A failed rename is an error; the temp file is left for cleanup.
            if (!temp.renameTo(file)) throw new IOException("rename failed " + file);
        } finally {
            // Removed in finally, so the .tmp of a failed download becomes eligible for
            // deleteDownTempFile.
            writingFiles.remove(temp);
        }
    }

    /** 删除下载目录下没有在写的 .tmp 文件 */
    public void deleteDownTempFile() {
        deleteTemp(getDownloadDir());
    }

    private void deleteTemp(File dir) {
        File[] files = dir.listFiles();
        // null when the folder does not exist or cannot be listed, e.g. before anything was
        // downloaded.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteTemp(f);
            else if (f.getName().endsWith(".tmp") && !writingFiles.contains(f)) f.delete();
        }
    }
}
