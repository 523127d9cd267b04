/*
 * Opens the page in the video_url extra inside an in-app WebView with JavaScript on, under a
 * titled top bar. initView sets the result code and the WebView settings; initData then loads the
 * page, so the settings are in place before the first load.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;

/**
 * 第三方网页播放: extra "video_url" 是 .htm/.html 播放页, 在 WebView 里打开。
 * 结果码总是 0, 视频详情页 (requestCode 1000) 收到后一起关闭。
 */
public class ThirdPartyVideoActivity extends BaseActivity {
    @BindView(R.id.activity_third_party_video_webview)
    WebView webView;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.video_third_party_title;
        return R.layout.activity_third_party_video;
    }

    @Override
    public void initView() {
        // Set up front, so every way of leaving this screen returns the same code.
        setResult(0);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(intent.getStringExtra("video_url"));
    }

    @Override
    public void initInfo(String info) {
    }
}
