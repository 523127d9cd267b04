/*
 * Holds the video data from setContentValue and runs one countdown at a time over the WebView. The
 * video's URL loads only when that countdown finishes, so setContentValue must come before the
 * timer ends.
 */
package com.ixteza.meibaikankan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyCountDownTimer;
import com.ixteza.meibaikankan.utils.LanguageUtil;

/** 网页播放: 一个 WebView 加一个广告倒计时; 倒计时结束后在 WebView 里打开视频的播放地址。 */
public class VideoWebView extends FrameLayout {
    private final WebView webView;
    private final TextView timerView;
    private MyCountDownTimer countDownTimer;
    private VideoInfoBeen videoInfoBeen;

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView and not in an external browser.
        webView.setWebViewClient(new WebViewClient());
        addView(webView);
        timerView = new TextView(context);
        timerView.setTextColor(Color.WHITE);
        // Added after the WebView, so the timer text sits on top of it in the top-right corner.
        addView(timerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setContentValue(VideoInfoBeen videoInfoBeen, BaseVideo baseVideo) {
        this.videoInfoBeen = videoInfoBeen;
    }

    /** 广告倒计时 time 次, 每次 interval 毫秒; 结束后打开播放地址 */
    public void startTimer(int time, long interval) {
        // Cancelling first means a restart never leaves two timers updating the label.
        cancelTimer();
        countDownTimer = new MyCountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Fills the localized template with the millisUntilFinished value exactly as
                // MyCountDownTimer passes it.
                timerView.setText(String.format(LanguageUtil.getString(getContext(), R.string.video_trysee_ad_time), millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timerView.setText("");
                // Needs videoInfoBeen and its info to be non-null by the time the timer finishes.
                webView.loadUrl(videoInfoBeen.info.getUrl());
            }
        };
        countDownTimer.start();
    }

    public void cancelTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        // Clears the label even when there is no timer to cancel.
        timerView.setText("");
    }
}
