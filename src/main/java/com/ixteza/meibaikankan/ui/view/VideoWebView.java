package com.ixteza.meibaikankan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyCountDownTimer;
import com.ixteza.meibaikankan.utils.LanguageUtil;

/**
 * 网页播放: 一个 WebView 加一个广告倒计时; 倒计时结束后在 WebView 里打开视频的播放地址。
 */
public class VideoWebView extends FrameLayout {
    private static final String TAG = "VideoWebView";
    private final WebView webView;
    private final TextView timerView;
    private MyCountDownTimer countDownTimer;
    private VideoInfoBeen videoInfoBeen;
    private BaseVideo baseVideo;

    public VideoWebView(Context context) {
        this(context, null);
    }

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timerView = new TextView(context);
        timerView.setTextColor(Color.WHITE);
        timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timerView.setBackgroundColor(0xCC000000);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        timerView.setPadding(padding * 2, padding, padding * 2, padding);
        timerView.setVisibility(GONE);
        LayoutParams timerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        timerParams.setMargins(padding * 2, padding * 2, padding * 2, padding * 2);
        addView(timerView, timerParams);
    }

    /** 当前视频 (每次详情加载) */
    public void setContentValue(VideoInfoBeen videoInfoBeen, BaseVideo baseVideo) {
        this.videoInfoBeen = videoInfoBeen;
        this.baseVideo = baseVideo;
    }

    /** 广告倒计时 time 次, 每次 interval 毫秒; 结束后打开播放地址 */
    public void startTimer(int time, long interval) {
        cancelTimer();
        countDownTimer = new MyCountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerView.setVisibility(VISIBLE);
                timerView.setText(String.format(LanguageUtil.getString(getContext(), R.string.video_trysee_ad_time), millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timerView.setVisibility(GONE);
                loadVideo();
            }
        };
        countDownTimer.start();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timerView.setVisibility(GONE);
    }

    private void loadVideo() {
        String url = null;
        if (videoInfoBeen != null && videoInfoBeen.info != null) url = videoInfoBeen.info.getUrl();
        if (TextUtils.isEmpty(url) && baseVideo != null) url = baseVideo.resource_url;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "loadVideo:" + url);
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }
}
