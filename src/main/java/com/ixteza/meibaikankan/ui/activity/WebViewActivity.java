/*
 * Shows the page in the "url" extra inside an in-app WebView with JavaScript on, and uses the
 * "title" extra for the top bar when it is not empty. initView sets the title and the WebView
 * before initData loads the page.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import butterknife.BindView;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseActivity;

/**
 * 网页页面：extra "url" 为地址，"title" 为标题。
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.activity_webview)
    WebView activity_webview;

    @Override
    public int initContentView() {
        showTopBar = true;
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        String title = intent.getStringExtra("title");
        // An empty or absent title leaves the top bar's text unchanged.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        activity_webview.getSettings().setJavaScriptEnabled(true);
        // 页面内的跳转留在本页面打开
        activity_webview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = intent.getStringExtra("url");
        // With no url, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) activity_webview.loadUrl(url);
    }

    @Override
    public void initInfo(String info) {
    }
}
