package com.ixteza.meibaikankan.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.AppUpdate;
import com.ixteza.meibaikankan.utils.LanguageUtil;

/**
 * 版本更新弹窗: shows itself at once with the stored update's text, an update button (opens the
 * download url) and, unless the update is forced (status 2), a close button.
 * Not focusable, so the Back key still reaches the activity, which keeps it open.
 */
public class UpAppPopWindow extends PopupWindow {

    public UpAppPopWindow(FragmentActivity activity, int width, int height,
                          AppUpdate.VersionUpdateBean versionUpdate, OnDismissListener onDismissListener) {
        // Inflated without a parent, so size comes only from the caller's width and height; false
        // keeps the popup unfocusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_up_app, null), width, height, false);
        View view = getContentView();
        // Status 2 is a forced update: no close button, and tapping update leaves the popup open.
        boolean force = versionUpdate.getStatus() == 2;
        ((TextView) view.findViewById(R.id.popup_up_app_title)).setText(String.format(LanguageUtil.getString(activity, R.string.main_update_title), versionUpdate.getVersion() == null ? "" : versionUpdate.getVersion()));
        ((TextView) view.findViewById(R.id.popup_up_app_msg)).setText(versionUpdate.getMsg());
        View close = view.findViewById(R.id.popup_up_app_close);
        close.setVisibility(force ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.popup_up_app_update).setOnClickListener(v -> {
            // A null url opens nothing; with a forced update the popup then simply stays.
            if (versionUpdate.getUrl() != null) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionUpdate.getUrl())));
            if (!force) dismiss();
        });
        // Set before showing, so the listener hears dismissals from both buttons.
        setOnDismissListener(onDismissListener);
        // Shown from the constructor, so the activity's decor view must already be attached.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
