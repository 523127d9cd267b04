/*
 * Binds the third-party video screen's WebView into the activity's webView field and clears it on
 * unbind.
 */
package com.ixteza.meibaikankan.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class ThirdPartyVideoActivity_ViewBinding implements Unbinder {
    private ThirdPartyVideoActivity target;

    @UiThread
    public ThirdPartyVideoActivity_ViewBinding(ThirdPartyVideoActivity target) {
        // The one-argument form looks up from the window's decor view, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdPartyVideoActivity_ViewBinding(ThirdPartyVideoActivity target, View source) {
        this.target = target;

        // This is a required lookup with a type check; the layout must hold a WebView under this
        // id.
        target.webView = Utils.findRequiredViewAsType(source, R.id.activity_third_party_video_webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdPartyVideoActivity target = this.target;
        // The first unbind nulls target, so a second one throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
