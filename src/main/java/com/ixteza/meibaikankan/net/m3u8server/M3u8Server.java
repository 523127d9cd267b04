package com.ixteza.meibaikankan.net.m3u8server;

import com.ixteza.meibaikankan.net.DownloadUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * 本机 (127.0.0.1) 的 HTTP 服务，把下载目录里的 m3u8 和分片提供给播放器，下载好的视频就能离线播放。
 * 端口由系统分配，用 getUrl(本地文件路径) 得到播放地址。
 */
public class M3u8Server extends NanoHTTPD {
    private static final String TAG = "M3u8Server";
    private static M3u8Server server;

    private final File root;

    private M3u8Server(File root) {
        super("127.0.0.1", 0);
        this.root = root;
    }

    /** 启动服务（已在运行则不动） */
    public static synchronized void execute() {
        if (server != null && server.isAlive()) return;
        M3u8Server s = new M3u8Server(DownloadUtil.get().getDownloadDir());
        try {
            s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            server = s;
            LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "start port:" + s.getListeningPort());
        } catch (IOException e) {
            LoginUtils.log(LoginUtils.LOG.LOGE, TAG, "start failed:" + e);
        }
    }

    /** 停止服务 */
    public static synchronized void finish() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** 下载目录里一个文件的本机播放地址；服务没在运行时为 null */
    public static synchronized String getUrl(String localPath) {
        if (server == null) return null;
        String rootPath = server.root.getAbsolutePath();
        String path = new File(localPath).getAbsolutePath();
        if (path.startsWith(rootPath)) path = path.substring(rootPath.length());
        path = path.replace(File.separatorChar, '/');
        if (!path.startsWith("/")) path = "/" + path;
        return "http://127.0.0.1:" + server.getListeningPort() + path;
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(root, session.getUri());
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found");
        }
        String name = file.getName();
        String mime = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".ts") ? "video/mp2t" : "application/octet-stream";
        try {
            return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }
    }
}
