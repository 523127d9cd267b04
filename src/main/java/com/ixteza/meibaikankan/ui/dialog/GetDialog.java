/*
 * Both public methods build a title and a body text and pass them to show. show inflates one popup
 * layout, sizes it, wires its OK button to close it and displays it centered over the activity,
 * and the popup it returns is already showing.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.utils.LanguageUtil;
import com.ixteza.meibaikankan.utils.ScreenSizeUtils;

/**
 * 通用弹窗: the stored service announcement and the daily sign-in award.
 */
public class GetDialog {

    public PopupWindow ServiceAnnouncementDialog(FragmentActivity activity, String content) {
        return show(activity, LanguageUtil.getString(activity, R.string.main_announcement_title), content);
    }

    /**
     * The award string goes into the award format resource as its only argument, and the
     * sign-success string is the title.
     */
    public PopupWindow SingPopwindow(Activity activity, String award) {
        return show(activity, LanguageUtil.getString(activity, R.string.main_sign_success),
                String.format(LanguageUtil.getString(activity, R.string.main_sign_award), award));
    }

    private PopupWindow show(Activity activity, String title, String content) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_get_dialog, null);
        // Width is the screen width less 80dp in pixels; for example, if 80dp converts to 240px on
        // a 1080px-wide screen, the popup is 840px wide.
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) view.findViewById(R.id.popup_get_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.popup_get_dialog_content)).setText(content);
        view.findViewById(R.id.popup_get_dialog_ok).setOnClickListener(v -> popupWindow.dismiss());
        // Shown over the activity's decor view, so the activity window must already be attached.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
