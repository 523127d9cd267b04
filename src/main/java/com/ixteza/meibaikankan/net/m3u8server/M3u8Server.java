/*
 * Keeps one local HTTP server for the process: execute starts it if none is running, finish stops
 * it, and getUrl turns a file path under the download folder into an address on it. serve maps a
 * request path back onto that same folder, so an address from getUrl is served from the file it
 * was made from.
 */
package com.ixteza.meibaikankan.net.m3u8server;

import com.ixteza.meibaikankan.net.DownloadUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * 本机 (127.0.0.1) 的 HTTP 服务，把下载目录里的 m3u8 和分片提供给播放器，下载好的视频就能离线播放。
 * 端口由系统分配，getUrl(本地文件路径) 得到播放地址。
 */
public class M3u8Server extends NanoHTTPD {
    private static M3u8Server server;

    private M3u8Server() {
        // Port 0 lets the system choose a free port, read later with getListeningPort.
        super("127.0.0.1", 0);
    }

    public static synchronized void execute() {
        if (server != null) return;
        M3u8Server s = new M3u8Server();
        try {
            s.start(SOCKET_READ_TIMEOUT, true);
            // Stored only after a successful start, so after a failure getUrl returns null and a
            // later execute tries again.
            server = s;
        } catch (IOException e) {
            LoginUtils.log(LoginUtils.LOG.LOGE, "M3u8Server", "start failed:" + e);
        }
    }

    public static synchronized void finish() {
        if (server != null) server.stop();
        server = null;
    }

    /** 下载目录里一个文件的本机地址；服务没在运行时为 null */
    public static synchronized String getUrl(String localPath) {
        if (server == null) return null;
        return "http://127.0.0.1:" + server.getListeningPort() + localPath.substring(DownloadUtil.get().getDownloadDir().getAbsolutePath().length());
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(DownloadUtil.get().getDownloadDir(), session.getUri());
        try {
            // Files ending in .m3u8 get the HLS playlist type; every other file is served as
            // MPEG-TS.
            return newFixedLengthResponse(Response.Status.OK, file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t",
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, an IOException, and becomes a 404.
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }
}
