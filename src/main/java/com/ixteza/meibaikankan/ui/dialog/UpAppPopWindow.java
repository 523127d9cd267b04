package com.ixteza.meibaikankan.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.model.AppUpdate;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.utils.LanguageUtil;

/**
 * 版本更新弹窗: shows itself at once with the stored update's text, an update button (opens the
 * download url) and, unless the update is forced (status 2), a close button.
 * Not focusable, so the Back key still reaches the activity, which keeps it open.
 */
public class UpAppPopWindow extends PopupWindow {
    private static final String TAG = UpAppPopWindow.class.getSimpleName();
    /**
     * status 2: the update cannot be skipped.
     */
    private static final int STATUS_FORCE = 2;

    public TextView popupUpAppTitle;
    public TextView popupUpAppMsg;
    public TextView popupUpAppUpdate;
    public TextView popupUpAppClose;

    /**
     * @param onDismissListener called when the popup closes; may be null
     */
    public UpAppPopWindow(final FragmentActivity activity, int width, int height,
                          final AppUpdate.VersionUpdateBean versionUpdate, OnDismissListener onDismissListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_up_app, null), width, height, false);
        View view = getContentView();
        popupUpAppTitle = view.findViewById(R.id.popup_up_app_title);
        popupUpAppMsg = view.findViewById(R.id.popup_up_app_msg);
        popupUpAppUpdate = view.findViewById(R.id.popup_up_app_update);
        popupUpAppClose = view.findViewById(R.id.popup_up_app_close);
        final boolean force = versionUpdate.getStatus() == STATUS_FORCE;
        String version = versionUpdate.getVersion() == null ? "" : versionUpdate.getVersion();
        popupUpAppTitle.setText(String.format(LanguageUtil.getString(activity, R.string.main_update_title), version));
        popupUpAppMsg.setText(versionUpdate.getMsg());
        popupUpAppClose.setVisibility(force ? View.GONE : View.VISIBLE);
        popupUpAppUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "update:" + versionUpdate.getUrl());
                if (!TextUtils.isEmpty(versionUpdate.getUrl())) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionUpdate.getUrl())));
                    } catch (Exception e) {
                        LoginUtils.log(LoginUtils.LOG.LOGE, TAG, "no browser:" + e);
                    }
                }
                if (!force) {
                    dismiss();
                }
            }
        });
        popupUpAppClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (onDismissListener != null) {
            setOnDismissListener(onDismissListener);
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
