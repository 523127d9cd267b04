package com.ixteza.meibaikankan.ui.activity;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;

/**
 * 第三方网页播放: extra "video_url" 是 .htm/.html 播放页, 在 WebView 里打开。
 * 离开时结果码为 0, 视频详情页 (requestCode 1000) 收到后一起关闭。
 */
public class ThirdPartyVideoActivity extends BaseActivity {
    private static final String TAG = ThirdPartyVideoActivity.class.getSimpleName();

    @BindView(R.id.activity_third_party_video_webview)
    WebView webView;

    private String videoUrl;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleRes = R.string.video_third_party_title;
        return R.layout.activity_third_party_video;
    }

    @Override
    public void initView() {
        // 无论从哪里返回, 详情页都收到 0
        setResult(0);
        videoUrl = intent.getStringExtra("video_url");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 播放页内的跳转留在本页面
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "video_url:" + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            webView.loadUrl(videoUrl);
        }
    }

    @Override
    public void initInfo(String info) {
    }

    @Override
    public void onBackPressed() {
        setResult(0);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
