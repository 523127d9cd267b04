package com.ixteza.meibaikankan.ui.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;

/**
 * 网页页面：extra "url" 为地址，"title" 为标题。
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    @BindView(R.id.activity_webview)
    WebView activity_webview;

    public String url;

    @Override
    public int initContentView() {
        showTopBar = true;
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        activity_webview.getSettings().setJavaScriptEnabled(true);
        // 页面内的跳转留在本页面打开
        activity_webview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "url:" + url);
        if (!TextUtils.isEmpty(url)) {
            activity_webview.loadUrl(url);
        }
    }

    @Override
    public void initInfo(String info) {
    }

    @Override
    public void onBackPressed() {
        if (activity_webview != null && activity_webview.canGoBack()) {
            activity_webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
