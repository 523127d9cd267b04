/*
 * Stand-in for the Aliyun player engine (com.aliyun.player), which no package registry serves.
 * It decodes no picture; it keeps the state a player has and reports it through the listeners:
 * prepare() opens the address on a worker thread (an HLS playlist's #EXTINF durations add up to
 * the duration; any other reachable media gets DEFAULT_DURATION_MS), then onPrepared; start()
 * runs a clock (SystemClock.uptimeMillis, times the speed) reported as CurrentPosition every
 * TICK_MS, with onRenderingStart once and onCompletion at the end; pause/seekTo/stop/release act
 * on that clock. Every listener is called on the main thread.
 * Like this machine's network, it opens only addresses on this machine (127.x, localhost, ::1)
 * and local files; any other address fails as unreachable, as does a 4xx/5xx answer.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AliPlayer implements IPlayer {
    /** duration given to reachable media that is not an HLS playlist */
    public static final long DEFAULT_DURATION_MS = 60_000L;
    /** how often the position is reported while playing */
    public static final long TICK_MS = 500L;
    private static final int TIMEOUT_MS = 5000;
    private static final int MAX_BYTES = 1024 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private Surface surface;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private float speed = 1.0f;
    private float volume = 1.0f;

    // state, touched on the main thread only
    private int generation;
    private boolean prepared;
    private boolean playing;
    private boolean renderingStarted;
    private boolean released;
    private long duration;
    private long position;
    private long clockStart;

    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long now = currentPosition();
            if (now >= duration) {
                position = duration;
                playing = false;
                reportPosition(duration);
                if (onCompletionListener != null) onCompletionListener.onCompletion();
                return;
            }
            reportPosition(now);
            mainHandler.postDelayed(this, TICK_MS);
        }
    };

    AliPlayer(Context context) {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void prepare() {
        stopClock();
        final int myGeneration = ++generation;
        prepared = false;
        renderingStarted = false;
        position = 0;
        duration = 0;
        final String uri = source == null ? null : source.getUri();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = probe(uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released || myGeneration != generation) return;
                        if (result instanceof ErrorInfo) {
                            if (onErrorListener != null) onErrorListener.onError((ErrorInfo) result);
                            return;
                        }
                        duration = (Long) result;
                        prepared = true;
                        if (onPreparedListener != null) onPreparedListener.onPrepared();
                    }
                });
            }
        }, "AliPlayer-prepare");
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public void start() {
        if (!prepared || playing || released) return;
        if (position >= duration) position = 0;
        playing = true;
        clockStart = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playing && onRenderingStartListener != null) onRenderingStartListener.onRenderingStart();
                }
            });
        }
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void pause() {
        if (!playing) return;
        position = currentPosition();
        stopClock();
        reportPosition(position);
    }

    @Override
    public void stop() {
        stopClock();
        generation++;
        prepared = false;
        position = 0;
    }

    @Override
    public void release() {
        stop();
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onRenderingStartListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        surface = null;
    }

    @Override
    public void seekTo(long to) {
        if (!prepared) return;
        position = Math.max(0, Math.min(to, duration));
        clockStart = SystemClock.uptimeMillis();
        final long reported = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                reportPosition(reported);
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setSpeed(float speed) {
        if (speed <= 0) return;
        if (playing) {
            position = currentPosition();
            clockStart = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        if (scaleMode != null) this.scaleMode = scaleMode;
    }

    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    private long currentPosition() {
        if (!playing) return position;
        long elapsed = SystemClock.uptimeMillis() - clockStart;
        return Math.min(duration, position + (long) (elapsed * speed));
    }

    private void stopClock() {
        playing = false;
        mainHandler.removeCallbacks(tick);
    }

    private void reportPosition(long at) {
        if (onInfoListener != null) onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, at));
    }

    /** Opens the address (worker thread): the duration in ms as a Long, or an ErrorInfo. */
    private static Object probe(String uri) {
        if (uri == null || uri.trim().isEmpty()) {
            return new ErrorInfo(ErrorCode.ERROR_DEMUXER_OPENURL, "empty url");
        }
        try {
            byte[] body;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                URL url = new URL(uri);
                if (!isLocalHost(url.getHost())) {
                    return new ErrorInfo(ErrorCode.ERROR_NETWORK_CONNECT_TIMEOUT, "network unreachable: " + url.getHost());
                }
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                if (code >= 400) {
                    connection.disconnect();
                    return new ErrorInfo(code >= 500 ? ErrorCode.ERROR_NETWORK_HTTP_5XX : ErrorCode.ERROR_NETWORK_HTTP_4XX, "http " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    body = read(in);
                } finally {
                    connection.disconnect();
                }
            } else {
                String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
                File file = new File(path);
                if (!file.isFile()) {
                    return new ErrorInfo(ErrorCode.ERROR_DEMUXER_OPENURL, "no such file: " + path);
                }
                try (InputStream in = new FileInputStream(file)) {
                    body = read(in);
                }
            }
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.startsWith("#EXTM3U")) {
                long total = playlistDuration(text);
                if (total <= 0) return new ErrorInfo(ErrorCode.ERROR_DEMUXER_OPENURL, "empty playlist");
                return total;
            }
            if (body.length == 0) return new ErrorInfo(ErrorCode.ERROR_DEMUXER_OPENURL, "empty media");
            return DEFAULT_DURATION_MS;
        } catch (IOException | IllegalArgumentException e) {
            return new ErrorInfo(ErrorCode.ERROR_NETWORK_CONNECT_TIMEOUT, String.valueOf(e));
        }
    }

    private static boolean isLocalHost(String host) {
        if (host == null) return false;
        String h = host.startsWith("[") ? host.substring(1, host.length() - 1) : host;
        if (h.equalsIgnoreCase("localhost")) return true;
        if (!h.matches("[0-9.]+") && !h.contains(":")) return false; // a name: not resolved
        try {
            return InetAddress.getByName(h).isLoopbackAddress();
        } catch (IOException e) {
            return false;
        }
    }

    /** sum of the #EXTINF:<seconds>, lines, in ms */
    private static long playlistDuration(String playlist) {
        double seconds = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (!line.startsWith("#EXTINF:")) continue;
            String value = line.substring("#EXTINF:".length());
            int comma = value.indexOf(',');
            if (comma >= 0) value = value.substring(0, comma);
            try {
                seconds += Double.parseDouble(value.trim());
            } catch (NumberFormatException ignored) {
                // a malformed entry adds nothing
            }
        }
        return Math.round(seconds * 1000);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1 && out.size() < MAX_BYTES) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
