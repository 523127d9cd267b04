package com.ixteza.meibaikankan.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

    public GetDialog() {
    }

    /**
     * 服务公告: the announcement text with one button that closes it.
     */
    public PopupWindow ServiceAnnouncementDialog(FragmentActivity activity, String content) {
        return show(activity, LanguageUtil.getString(activity, R.string.main_announcement_title), content);
    }

    /**
     * 签到成功: the points the sign-in awarded.
     */
    public PopupWindow SingPopwindow(Activity activity, String award) {
        return show(activity, LanguageUtil.getString(activity, R.string.main_sign_success),
                String.format(LanguageUtil.getString(activity, R.string.main_sign_award), award));
    }

    private PopupWindow show(Activity activity, String title, String content) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_get_dialog, null);
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        final PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        ((TextView) view.findViewById(R.id.popup_get_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.popup_get_dialog_content)).setText(content);
        view.findViewById(R.id.popup_get_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
