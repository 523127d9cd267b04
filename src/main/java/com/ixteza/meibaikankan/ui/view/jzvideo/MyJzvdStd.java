package com.ixteza.meibaikankan.ui.view.jzvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.JzvdStdSetInterface;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

/**
 * 详情页的播放器: JzvdStd 的界面 (jz_layout_std) 加上 设置 (顶栏), 选集 / 线路 (全屏时的底栏) 三个按钮和
 * 加载失败提示; 布局里写在它里面的子 View (试看层 activity_videoinfolook_FrameLayout) 盖在画面上。
 * 状态变化、按钮、进度、全屏都通过 JzvdStdSetInterface 告诉详情页。
 */
public class MyJzvdStd extends JzvdStd {
    private static final String TAG = "MyJzvdStd";

    /** 当前是否全屏 */
    public boolean ScreenFullscreen;
    /** 试看 / 广告层, 由布局写在播放器里面 (VideoTryToSeeView 使用) */
    public FrameLayout activity_videoinfolook_FrameLayout;
    /** 播放地址打不开时显示 */
    public View video_loading_error_layout;
    /** 当前播放位置, 毫秒 */
    public long current_time;
    /** 广告倒计时期间为 false, 播放器不响应点击 */
    public boolean isEnableClick = true;
    /**
     * 与 Jzvd.mediaInterface 同一个对象, 只是类型为 JZMediaAliyun (详情页要调 setScaleMode);
     * 每次 startVideo 后同步。
     */
    public JZMediaAliyun mediaInterface;

    private TextView setView;
    private TextView optionView;
    private TextView sourceView;
    private JzvdStdSetInterface jzvdStdSetInterface;
    private onErroUrlListener onErroUrlListener;
    private VideoInfoBeen videoInfoBeen;
    private BaseVideo baseVideo;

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
        super.init(context);
        // 设置: 顶栏右侧
        setView = menuText(context, LanguageUtil.getString(context, R.string.video_player_set));
        RelativeLayout.LayoutParams setParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setView.setLayoutParams(setParams);
        topContainer.addView(setView);
        // 选集 / 线路: 底栏全屏按钮前, 只在全屏时显示
        optionView = menuText(context, LanguageUtil.getString(context, R.string.video_player_option));
        sourceView = menuText(context, LanguageUtil.getString(context, R.string.video_player_source));
        int index = bottomContainer.indexOfChild(fullscreenButton);
        if (index < 0) index = bottomContainer.getChildCount();
        bottomContainer.addView(optionView, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomContainer.addView(sourceView, index + 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        optionView.setVisibility(GONE);
        sourceView.setVisibility(GONE);
        setView.setOnClickListener(this);
        optionView.setOnClickListener(this);
        sourceView.setOnClickListener(this);
        // 加载失败提示
        TextView errorView = new TextView(context);
        errorView.setText(LanguageUtil.getString(context, R.string.video_player_load_error));
        errorView.setTextColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.BLACK);
        errorView.setVisibility(GONE);
        addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        video_loading_error_layout = errorView;
    }

    private TextView menuText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = ImageUtil.dp2px(context, 10);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里写在播放器内的试看层
        View overlay = findViewById(R.id.activity_videoinfolook_FrameLayout);
        if (overlay instanceof FrameLayout) {
            activity_videoinfolook_FrameLayout = (FrameLayout) overlay;
        } else {
            activity_videoinfolook_FrameLayout = new FrameLayout(getContext());
            activity_videoinfolook_FrameLayout.setId(R.id.activity_videoinfolook_FrameLayout);
            addView(activity_videoinfolook_FrameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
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
        this.baseVideo = baseVideo;
    }

    /** 选集 (多于一集) 和 线路 (多于一条) 只在全屏时显示 */
    private void updateMenuButtons() {
        boolean hasOptions = videoInfoBeen != null && videoInfoBeen.info != null && videoInfoBeen.info.videos != null && videoInfoBeen.info.videos.size() > 1;
        boolean hasSources = videoInfoBeen != null && videoInfoBeen.info != null && videoInfoBeen.info.source != null && videoInfoBeen.info.source.size() > 1;
        optionView.setVisibility(ScreenFullscreen && hasOptions ? VISIBLE : GONE);
        sourceView.setVisibility(ScreenFullscreen && hasSources ? VISIBLE : GONE);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        // 新地址: 进度从预设的起点算起
        current_time = seekToInAdvance;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        mediaInterface = super.mediaInterface instanceof JZMediaAliyun ? (JZMediaAliyun) super.mediaInterface : null;
        // 阿里云内核直接按地址准备, surface 可用时再接上
        if (super.mediaInterface != null) super.mediaInterface.prepare();
    }

    /**
     * 返回: 全屏时退出全屏, 否则关闭页面。
     */
    public void backPress2() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "backPress2,screen:" + screen);
        if (screen == SCREEN_FULLSCREEN && !CONTAINER_LIST.isEmpty()) {
            gotoNormalScreen();
            return;
        }
        if (backPress()) return;
        JZUtils.scanForActivity(getContext()).finish();
    }

    @Override
    public void onClick(View v) {
        if (!isEnableClick) return;
        if (v == setView) {
            if (jzvdStdSetInterface != null) jzvdStdSetInterface.set();
        } else if (v == optionView) {
            if (jzvdStdSetInterface != null) jzvdStdSetInterface.changeOption();
        } else if (v == sourceView) {
            if (jzvdStdSetInterface != null) jzvdStdSetInterface.changeSource();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isEnableClick) return true;
        return super.onTouch(v, event);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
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
        if (onErroUrlListener != null) onErroUrlListener.onErrorUrl();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        current_time = position;
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.progrssTime(position);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        ScreenFullscreen = true;
        updateMenuButtons();
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.setScreenFullscreen(true);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        ScreenFullscreen = false;
        updateMenuButtons();
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.setScreenFullscreen(false);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        if (jzvdStdSetInterface != null) jzvdStdSetInterface.jzvdUiINVISIBLE(bottomCon != VISIBLE);
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // 控制栏自动隐藏 (计时器线程调用, 隐藏动作在主线程)
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (jzvdStdSetInterface != null) jzvdStdSetInterface.jzvdUiINVISIBLE(true);
                }
            });
        }
    }
}
