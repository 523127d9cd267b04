/*
 * Fills VideoInfoButtomDialog's intro container, intro text and grid fields by id lookups under a
 * source view, and sets them back to null on unbind.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class VideoInfoButtomDialog_ViewBinding implements Unbinder {
    private VideoInfoButtomDialog target;

    @UiThread
    public VideoInfoButtomDialog_ViewBinding(VideoInfoButtomDialog target) {
        // Defaults the source to the dialog window's decor view, so the dialog's content has to be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoInfoButtomDialog_ViewBinding(VideoInfoButtomDialog target, View source) {
        this.target = target;

        // introLayout stays a plain View, while the other two are cast; a missing id throws with
        // the field name.
        target.introLayout = Utils.findRequiredView(source, R.id.dialog_videoinfo_buttom_intro, "field 'introLayout'");
        target.introText = Utils.findRequiredViewAsType(source, R.id.dialog_videoinfo_buttom_intro_text, "field 'introText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_videoinfo_buttom_RecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoInfoButtomDialog target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.introLayout = null;
        target.introText = null;
        target.recyclerView = null;
    }
}
