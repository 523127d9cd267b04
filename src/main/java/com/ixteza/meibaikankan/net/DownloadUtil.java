package com.ixteza.meibaikankan.net;

import com.ixteza.meibaikankan.base.BWNApplication;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;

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
 * 视频下载的文件操作：下载目录、同步下载单个文件（先写 .tmp，完成后改名）、清理残留的临时文件。
 * 下载目录：BWNApplication.getDiskCacheDir()/download/<video_id>/<chapter_id>/
 */
public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    private static final String TEMP_SUFFIX = ".tmp";
    private static DownloadUtil downloadUtil;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    /** 正在写的临时文件，清理时跳过 */
    private final Set<File> writingFiles = Collections.synchronizedSet(new HashSet<File>());

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /** 所有下载的根目录（本地 M3u8Server 也从这里取文件） */
    public File getDownloadDir() {
        return new File(BWNApplication.applicationContext.getDiskCacheDir(), "download");
    }

    public File getChapterDir(long videoId, long chapterId) {
        return new File(getDownloadDir(), videoId + File.separator + chapterId);
    }

    /** 同步读取一个文本（m3u8），在工作线程调用 */
    public String getString(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }

    /** 同步下载 url 到 file，在工作线程调用 */
    public void download(String url, File file) throws IOException {
        File temp = new File(file.getPath() + TEMP_SUFFIX);
        writingFiles.add(temp);
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            if (file.exists()) file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("rename failed " + file);
            }
        } finally {
            writingFiles.remove(temp);
        }
    }

    /** 删除下载目录下没有在写的 .tmp 文件（中断、取消留下的） */
    public void deleteDownTempFile() {
        int count = deleteTemp(getDownloadDir());
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "deleteDownTempFile:" + count);
    }

    private int deleteTemp(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        if (files == null) return 0;
        for (File f : files) {
            if (f.isDirectory()) {
                count += deleteTemp(f);
            } else if (f.getName().endsWith(TEMP_SUFFIX) && !writingFiles.contains(f) && f.delete()) {
                count++;
            }
        }
        return count;
    }
}
