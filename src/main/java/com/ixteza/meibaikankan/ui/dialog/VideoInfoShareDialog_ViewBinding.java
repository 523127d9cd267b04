/*
 * Fills VideoInfoShareDialog's four share button fields by id lookups under a source view, and
 * sets them back to null on unbind.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class VideoInfoShareDialog_ViewBinding implements Unbinder {
    private VideoInfoShareDialog target;

    @UiThread
    public VideoInfoShareDialog_ViewBinding(VideoInfoShareDialog target) {
        // Defaults the source to the dialog window's decor view, so the dialog's content has to be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoInfoShareDialog_ViewBinding(VideoInfoShareDialog target, View source) {
        this.target = target;

        // All four fields stay plain Views with no cast, and a missing id throws with the field
        // name.
        target.shareWeixin = Utils.findRequiredView(source, R.id.dialog_videoinfo_share_weixin, "field 'shareWeixin'");
        target.shareWeixinCircle = Utils.findRequiredView(source, R.id.dialog_videoinfo_share_weixin_circle, "field 'shareWeixinCircle'");
        target.shareQQ = Utils.findRequiredView(source, R.id.dialog_videoinfo_share_qq, "field 'shareQQ'");
        target.shareQzone = Utils.findRequiredView(source, R.id.dialog_videoinfo_share_qzone, "field 'shareQzone'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoInfoShareDialog target = this.target;
        // Clearing target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareWeixin = null;
        target.shareWeixinCircle = null;
        target.shareQQ = null;
        target.shareQzone = null;
    }
}
