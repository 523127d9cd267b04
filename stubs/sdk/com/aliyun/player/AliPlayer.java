/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. It decodes no
 * picture: prepare() reads the address (local hosts only, like this machine's network; an HLS
 * playlist's #EXTINF times make the duration), start() runs a SystemClock clock reported as
 * CurrentPosition every TICK_MS, then onCompletion. Listeners are called on the main thread.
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AliPlayer implements IPlayer {
    public static final long DEFAULT_DURATION_MS = 60_000L;
    public static final long TICK_MS = 500L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private float speed = 1.0f;
    private int generation;
    private boolean prepared, playing, renderingStarted, released;
    private long duration, position, clockStart;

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
            reportPosition(now);
            if (now >= duration) {
                position = duration;
                playing = false;
                if (onCompletionListener != null) onCompletionListener.onCompletion();
                return;
            }
            mainHandler.postDelayed(this, TICK_MS);
        }
    };

    AliPlayer(Context context) {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    /**
     * The surface is ignored here, whereas the real AliPlayer renders decoded frames onto it.
     */
    public void setSurface(Surface surface) {
    }

    public void prepare() {
        stopClock();
        final int myGeneration = ++generation;
        prepared = renderingStarted = false;
        position = duration = 0;
        final String uri = source == null ? null : source.getUri();
        Thread worker = new Thread(() -> {
            Object result = probe(uri);
            mainHandler.post(() -> {
                if (released || myGeneration != generation) return;
                if (result instanceof ErrorInfo) {
                    if (onErrorListener != null) onErrorListener.onError((ErrorInfo) result);
                    return;
                }
                duration = (Long) result;
                prepared = true;
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            });
        }, "AliPlayer-prepare");
        worker.setDaemon(true);
        worker.start();
    }

    public void start() {
        if (!prepared || playing || released) return;
        if (position >= duration) position = 0;
        playing = true;
        clockStart = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
            mainHandler.post(() -> {
                if (playing && onRenderingStartListener != null) onRenderingStartListener.onRenderingStart();
            });
        }
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) return;
        position = currentPosition();
        stopClock();
        reportPosition(position);
    }

    public void release() {
        stopClock();
        generation++;
        prepared = false;
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void seekTo(long to) {
        if (!prepared) return;
        position = Math.max(0, Math.min(to, duration));
        clockStart = SystemClock.uptimeMillis();
        final long reported = position;
        mainHandler.post(() -> {
            if (released) return;
            reportPosition(reported);
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
        });
    }

    public long getDuration() {
        return duration;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) return;
        if (playing) {
            position = currentPosition();
            clockStart = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    /**
     * Volume is ignored here; the real player changes its audio output level.
     */
    public void setVolume(float volume) {
    }

    /**
     * Ignored here; the real player uses the scale mode to fit the picture to the view.
     */
    public void setScaleMode(ScaleMode scaleMode) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    private long currentPosition() {
        if (!playing) return position;
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - clockStart) * speed));
    }

    private void stopClock() {
        playing = false;
        mainHandler.removeCallbacks(tick);
    }

    private void reportPosition(long at) {
        if (onInfoListener != null) onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, at));
    }

    /** duration in ms (Long) or an ErrorInfo */
    private static Object probe(String uri) {
        try {
            URL url = new URL(uri);
            String host = url.getHost();
            if (!host.equals("localhost") && !host.startsWith("127.")) {
                return new ErrorInfo(ErrorCode.ERROR_NETWORK_CONNECT_TIMEOUT, "network unreachable: " + host);
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() >= 400) {
                return new ErrorInfo(ErrorCode.ERROR_NETWORK_HTTP_4XX, "http " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1 && out.size() < 1 << 20; ) out.write(buffer, 0, n);
            }
            String text = out.toString(StandardCharsets.UTF_8.name());
            // A body that is not an HLS playlist gets the fixed DEFAULT_DURATION_MS, whereas the
            // real player takes the duration from the media itself.
            if (!text.startsWith("#EXTM3U")) return out.size() == 0 ? new ErrorInfo(ErrorCode.ERROR_DEMUXER_OPENURL, "empty media") : DEFAULT_DURATION_MS;
            double seconds = 0;
            for (String line : text.split("\n")) {
                if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            }
            return seconds > 0 ? (Object) Math.round(seconds * 1000) : new ErrorInfo(ErrorCode.ERROR_DEMUXER_OPENURL, "empty playlist");
        } catch (IOException | RuntimeException e) {
            return new ErrorInfo(ErrorCode.ERROR_NETWORK_CONNECT_TIMEOUT, String.valueOf(e));
        }
    }
}
