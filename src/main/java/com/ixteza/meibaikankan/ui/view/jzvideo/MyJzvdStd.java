/*
 * init adds the extra buttons and the error view in code to JzvdStd's containers, and
 * onFinishInflate looks up the overlay child from the layout. setVideo and the fullscreen switches
 * together decide whether the episode and source buttons show. startVideo keeps the media
 * interface as a JZMediaAliyun and calls prepare() itself. State changes, progress and control
 * visibility are passed to the detail page after JzvdStd's own handling, and isEnableClick
 * controls every click and touch.
 */
package com.ixteza.meibaikankan.ui.view.jzvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.JzvdStdSetInterface;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

/**
 * 详情页的播放器: JzvdStd 加上 设置 (顶栏), 选集 / 线路 (全屏时的底栏) 和加载失败提示;
 * 布局里写在它里面的试看层 (activity_videoinfolook_FrameLayout) 盖在画面上。
 * 状态、按钮、进度、全屏都通过 JzvdStdSetInterface 告诉详情页。
 */
public class MyJzvdStd extends JzvdStd {
    /**
     * Set only by onScreenChanged. Read when updating the bottom buttons and when choosing the
     * cast dialog.
     */
    public boolean ScreenFullscreen;
    public FrameLayout activity_videoinfolook_FrameLayout;
    public View video_loading_error_layout;
    /**
     * Starts as seekToInAdvance at setUp and is then updated on each progress callback.
     */
    public long current_time;
    /**
     * When false, clicks are dropped and touches are consumed without action.
     */
    public boolean isEnableClick = true;
    /** 与 Jzvd.mediaInterface 同一个对象, 类型为 JZMediaAliyun (详情页要调 setScaleMode) */
    public JZMediaAliyun mediaInterface;

    private TextView setView, castView, optionView, sourceView;
    private JzvdStdSetInterface jzvdStdSetInterface;
    private onErroUrlListener onErroUrlListener;
    private VideoInfoBeen videoInfoBeen;

    public interface onErroUrlListener {
        void onErrorUrl();
    }

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Must come first, because super.init sets up topContainer, bottomContainer and
        // fullscreenButton, which are used below.
        super.init(context);
        setView = menuText(context, R.string.video_player_set);
        RelativeLayout.LayoutParams setParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        setParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topContainer.addView(setView, setParams);
        // The id has to exist before castParams refers to it with LEFT_OF.
        setView.setId(View.generateViewId());
        castView = menuText(context, R.string.video_player_cast);
        RelativeLayout.LayoutParams castParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        castParams.addRule(RelativeLayout.LEFT_OF, setView.getId());
        topContainer.addView(castView, castParams);
        optionView = menuText(context, R.string.video_player_option);
        sourceView = menuText(context, R.string.video_player_source);
        // The episode button goes right before fullscreen, and the source button between them. If
        // fullscreenButton is missing, indexOfChild gives -1: the episode button is appended and
        // the source button goes to the front.
        int index = bottomContainer.indexOfChild(fullscreenButton);
        bottomContainer.addView(optionView, index);
        bottomContainer.addView(sourceView, index + 1);
        // Both stay hidden until updateMenuButtons finds fullscreen and more than one choice.
        optionView.setVisibility(GONE);
        sourceView.setVisibility(GONE);
        TextView errorView = new TextView(context);
        errorView.setText(LanguageUtil.getString(context, R.string.video_player_load_error));
        errorView.setTextColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.BLACK);
        errorView.setVisibility(GONE);
        // Added last and sized to the whole player, so it covers everything when shown.
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video_loading_error_layout = errorView;
    }

    private TextView menuText(Context context, int text) {
        TextView textView = new TextView(context);
        textView.setText(LanguageUtil.getString(context, text));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        int padding = ImageUtil.dp2px(context, 10);
        textView.setPadding(padding, 0, padding, 0);
        // Every menu view sends its clicks to this class's onClick.
        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null if the inflated layout has no child with this id.
        activity_videoinfolook_FrameLayout = findViewById(R.id.activity_videoinfolook_FrameLayout);
    }

    public void setJzvdStdSetInterface(JzvdStdSetInterface jzvdStdSetInterface) {
        this.jzvdStdSetInterface = jzvdStdSetInterface;
    }

    public void setOnErroUrlListener(onErroUrlListener listener) {
        this.onErroUrlListener = listener;
    }

    public void setVideo(VideoInfoBeen videoInfoBeen) {
        this.videoInfoBeen = videoInfoBeen;
        updateMenuButtons();
    }

    public void setVideo(BaseVideo baseVideo) {
    }

    private void updateMenuButtons() {
        // Each button shows only in fullscreen with more than one entry. For example, with 3
        // videos and 1 source, episodes are visible and source is hidden.
        boolean has = ScreenFullscreen && videoInfoBeen != null && videoInfoBeen.info != null;
        optionView.setVisibility(has && videoInfoBeen.info.videos != null && videoInfoBeen.info.videos.size() > 1 ? VISIBLE : GONE);
        sourceView.setVisibility(has && videoInfoBeen.info.source != null && videoInfoBeen.info.source.size() > 1 ? VISIBLE : GONE);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        // Saves the resume position before any progress arrives.
        current_time = seekToInAdvance;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // setUp must have been given JZMediaAliyun.class, or this cast throws.
        mediaInterface = (JZMediaAliyun) super.mediaInterface;
        // 阿里云内核直接按地址准备, surface 可用时再接上
        mediaInterface.prepare();
    }

    public void backPress2() {
        // In fullscreen with a saved container, back returns to normal size. Otherwise, if
        // backPress does not handle it, the host activity is finished.
        if (screen == SCREEN_FULLSCREEN && !CONTAINER_LIST.isEmpty()) {
            gotoNormalScreen();
        } else if (!backPress()) {
            JZUtils.scanForActivity(getContext()).finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (!isEnableClick) return;
        // Unlike the state callbacks, these clicks do not check for null, so
        // setJzvdStdSetInterface must be called before the menu is usable.
        if (v == setView) jzvdStdSetInterface.set();
        else if (v == castView) {
            // 投屏入口: 全屏时用全屏菜单里的设备列表, 否则用设备列表弹窗
            VideoInfoLookActivity activity = (VideoInfoLookActivity) JZUtils.scanForActivity(getContext());
            if (ScreenFullscreen) activity.setDeviceDialog();
            else activity.startDeviceDialog();
        } else if (v == optionView) jzvdStdSetInterface.changeOption();
        else if (v == sourceView) jzvdStdSetInterface.changeSource();
        else super.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !isEnableClick || super.onTouch(v, event);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // A reset always hides the load-error view.
        if (video_loading_error_layout != null) video_loading_error_layout.setVisibility(GONE);
    }

    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.onStatePreparingPlaying();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.onStatePause();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.onStateAutoComplete();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // The listener is notified after JzvdStd's own error handling.
        if (onErroUrlListener != null) onErroUrlListener.onErrorUrl();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Stored before passing on, so current_time is current when the callback runs.
        current_time = position;
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.progrssTime(position);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        onScreenChanged(true);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        onScreenChanged(false);
    }

    private void onScreenChanged(boolean fullscreen) {
        ScreenFullscreen = fullscreen;
        updateMenuButtons();
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.setScreenFullscreen(fullscreen);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        // The detail page is told the controls are hidden whenever the bottom bar is not VISIBLE.
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.jzvdUiINVISIBLE(bottomCon != VISIBLE);
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // 控制栏自动隐藏 (计时器线程调用)
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE && jzvdStdSetInterface != null) {
            // post() moves the callback onto the UI thread. It is skipped in the normal, error and
            // completed states.
            post(() -> jzvdStdSetInterface.jzvdUiINVISIBLE(true));
        }
    }
}
