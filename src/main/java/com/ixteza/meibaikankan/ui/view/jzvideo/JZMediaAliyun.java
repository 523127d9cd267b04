/*
 * Connects JZVideo's Jzvd to an AliPlayer. prepare() builds a new player for the data source's
 * current URL and attaches the shared SAVED_SURFACE if one exists; otherwise
 * onSurfaceTextureAvailable attaches the surface later. The player's callbacks are passed on to
 * jzvd, with rendering start mapped to MEDIA_INFO_VIDEO_RENDERING_START. The position is not read
 * from the player: it is cached from seekTo and from CurrentPosition info events, which also drive
 * jzvd.onProgress. The playing flag is kept locally by start, pause, completion and error.
 */
package com.ixteza.meibaikankan.ui.view.jzvideo;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/** 阿里云播放器内核: prepare() 由 MyJzvdStd.startVideo() 和下载页的离线播放直接调用 (不等 surface) */
public class JZMediaAliyun extends JZMediaInterface implements IPlayer.OnPreparedListener,
        IPlayer.OnRenderingStartListener, IPlayer.OnCompletionListener, IPlayer.OnErrorListener,
        IPlayer.OnInfoListener, IPlayer.OnSeekCompleteListener {
    /** 加密视频 (地址含 "encryption") 交给播放器的地址, 投屏时用它代替详情里的地址 */
    public static String encryptionDownloadUrl;
    /**
     * Static, so a mode set through setScaleMode carries over to the players that later prepare()
     * calls create, in any instance.
     */
    private static IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;

    private AliPlayer aliPlayer;
    private boolean playing;
    private long currentPosition;

    public JZMediaAliyun(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Releasing the old player first means a second prepare() does not leave an earlier player
        // running.
        releasePlayer();
        handler = new Handler(Looper.getMainLooper());
        currentPosition = 0;
        String url = jzvd.jzDataSource.getCurrentUrl().toString();
        // Only URLs containing "encryption" overwrite the static value, so a plain URL leaves the
        // previous one in place.
        if (url.contains("encryption")) encryptionDownloadUrl = url;
        aliPlayer = AliPlayerFactory.createAliPlayer(jzvd.getContext());
        aliPlayer.setOnPreparedListener(this);
        aliPlayer.setOnRenderingStartListener(this);
        aliPlayer.setOnCompletionListener(this);
        aliPlayer.setOnErrorListener(this);
        aliPlayer.setOnInfoListener(this);
        aliPlayer.setOnSeekCompleteListener(this);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        aliPlayer.setDataSource(urlSource);
        aliPlayer.setScaleMode(scaleMode);
        if (SAVED_SURFACE != null) aliPlayer.setSurface(new Surface(SAVED_SURFACE));
        // Preparation finishes through onPrepared, which calls jzvd.onPrepared.
        aliPlayer.prepare();
    }

    @Override
    public void start() {
        // Does nothing before prepare() or after release.
        if (aliPlayer == null) return;
        aliPlayer.start();
        playing = true;
    }

    @Override
    public void pause() {
        if (aliPlayer == null) return;
        aliPlayer.pause();
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long time) {
        if (aliPlayer == null) return;
        aliPlayer.seekTo(time);
        // Caching the target right away makes getCurrentPosition report it before the next
        // position event arrives.
        currentPosition = time;
    }

    @Override
    public void release() {
        releasePlayer();
        // Clearing the static surface lets the next texture that becomes available be saved and
        // attached afresh.
        SAVED_SURFACE = null;
    }

    private void releasePlayer() {
        playing = false;
        if (aliPlayer != null) {
            aliPlayer.release();
            aliPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public long getDuration() {
        return aliPlayer == null ? 0 : aliPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // AliPlayer takes a single volume, so only leftVolume is applied.
        if (aliPlayer != null) aliPlayer.setVolume(leftVolume);
    }

    @Override
    public void setSpeed(float speed) {
        if (aliPlayer != null) aliPlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        if (aliPlayer != null) aliPlayer.setSurface(surface);
    }

    public void setScaleMode(IPlayer.ScaleMode mode) {
        scaleMode = mode;
        if (aliPlayer != null) aliPlayer.setScaleMode(mode);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is saved and attached to the player. When a view is recreated, its new
        // TextureView gets the saved texture swapped in, so the same frames continue.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            if (aliPlayer != null) aliPlayer.setSurface(new Surface(surface));
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps TextureView from releasing the texture, so the saved one can be
        // reattached.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared() {
        jzvd.onPrepared();
    }

    @Override
    public void onRenderingStart() {
        jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void onCompletion() {
        playing = false;
        jzvd.onCompletion();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        playing = false;
        // The Aliyun error code is passed as the extra value alongside MEDIA_ERROR_UNKNOWN.
        jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, errorInfo.getCode().getValue());
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        // Only position updates are handled; every other info code is ignored.
        if (infoBean.getCode() != InfoCode.CurrentPosition) return;
        currentPosition = infoBean.getExtraValue();
        long duration = getDuration();
        if (jzvd.state == Jzvd.STATE_PLAYING && duration > 0) {
            // Sends percent = position*100/duration: 30000 of 120000 gives 25. The duration > 0
            // check prevents division by zero.
            jzvd.onProgress((int) (currentPosition * 100 / duration), currentPosition, duration);
        }
    }

    @Override
    public void onSeekComplete() {
        jzvd.onSeekComplete();
    }
}
