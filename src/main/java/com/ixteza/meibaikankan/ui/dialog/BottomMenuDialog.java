/*
 * Builds a title-less dialog from the bottom-menu layout and adds one text row per string. It then
 * makes the window full width and content height, pins it to the bottom with the bottom-dialog
 * animation, and shows it before returning it.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;

/** 底部菜单: 点第 index 行时关闭菜单并回调 OnItemClickListener(0, index, 该项文字)。 */
public class BottomMenuDialog {

    public Dialog showBottomMenuDialog(Activity activity, String[] items, SCOnItemClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_menu);
        LinearLayout list = dialog.findViewById(R.id.dialog_bottom_menu_list);
        for (int i = 0; i < items.length; i++) {
            TextView row = new TextView(activity);
            row.setText(items[i]);
            row.setGravity(Gravity.CENTER);
            // A copy of i made on each pass, so each row's click handler keeps its own index; an
            // empty items array leaves only the cancel button.
            int index = i;
            row.setOnClickListener(v -> {
                dialog.dismiss();
                listener.OnItemClickListener(0, index, items[index]);
            });
            // Rows fill the width and are a fixed 50dp tall, converted to pixels for this
            // activity.
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(activity, 50)));
        }
        // Cancel only dismisses the dialog; the listener is not called.
        dialog.findViewById(R.id.dialog_bottom_menu_cancel).setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        return dialog;
    }
}
