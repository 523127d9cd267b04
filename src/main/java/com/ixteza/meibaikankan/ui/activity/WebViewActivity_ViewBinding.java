/*
 * Binds the web page screen's WebView into activity_webview and clears it on unbind, which throws
 * if called again.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixteza.meibaikankan.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;
        // This is a required lookup with a type check against WebView.
        target.activity_webview = Utils.findRequiredViewAsType(source, R.id.activity_webview, "field 'activity_webview'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.activity_webview = null;
    }
}
