/*
 * Fills BaseMenuInfoDialog's five menu view fields by looking each one up by id under a source
 * view, and sets them back to null on unbind.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

public class BaseMenuInfoDialog_ViewBinding implements Unbinder {
    private BaseMenuInfoDialog target;

    @UiThread
    public BaseMenuInfoDialog_ViewBinding(BaseMenuInfoDialog target) {
        // With no source given, lookups start from the dialog window's decor view, so the dialog's
        // content has to be in place before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseMenuInfoDialog_ViewBinding(BaseMenuInfoDialog target, View source) {
        this.target = target;

        // setLayout stays a plain View, while the other four are also cast to their declared
        // types; a missing id makes the lookup throw with the field name.
        target.setLayout = Utils.findRequiredView(source, R.id.dialog_videoinfo_menu_set_layout, "field 'setLayout'");
        target.speedLayout = Utils.findRequiredViewAsType(source, R.id.dialog_videoinfo_menu_speed, "field 'speedLayout'", LinearLayout.class);
        target.scaleView = Utils.findRequiredViewAsType(source, R.id.dialog_videoinfo_menu_scale, "field 'scaleView'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.dialog_videoinfo_menu_empty, "field 'emptyView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_videoinfo_menu_RecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseMenuInfoDialog target = this.target;
        // A second unbind throws, because the line below clears target on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setLayout = null;
        target.speedLayout = null;
        target.scaleView = null;
        target.emptyView = null;
        target.recyclerView = null;
    }
}
