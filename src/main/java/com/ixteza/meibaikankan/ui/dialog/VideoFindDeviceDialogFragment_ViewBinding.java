package com.ixteza.meibaikankan.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixteza.meibaikankan.R;

/**
 * Binds the device dialog's views and the help link click; every view is required at bind time.
 */
public class VideoFindDeviceDialogFragment_ViewBinding implements Unbinder {
    private VideoFindDeviceDialogFragment target;

    private View viewHelp;

    @UiThread
    public VideoFindDeviceDialogFragment_ViewBinding(final VideoFindDeviceDialogFragment target, View source) {
        this.target = target;

        View view;
        target.dialog_find_device_status = Utils.findRequiredViewAsType(source, R.id.dialog_find_device_status, "field 'dialog_find_device_status'", TextView.class);
        target.dialog_find_device_list = Utils.findRequiredViewAsType(source, R.id.dialog_find_device_list, "field 'dialog_find_device_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dialog_find_device_help, "method 'onHelpClick'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFindDeviceDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialog_find_device_status = null;
        target.dialog_find_device_list = null;

        viewHelp.setOnClickListener(null);
        viewHelp = null;
    }
}
