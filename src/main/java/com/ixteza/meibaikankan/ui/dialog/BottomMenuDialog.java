package com.ixteza.meibaikankan.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.view.screcyclerview.SCOnItemClickListener;

/**
 * 底部菜单: 一行一项加取消; 点第 index 行时关闭菜单并回调 OnItemClickListener(0, index, 该项文字)。
 */
public class BottomMenuDialog {

    public BottomMenuDialog() {
    }

    public Dialog showBottomMenuDialog(Activity activity, final String[] items, final SCOnItemClickListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_menu, null);
        LinearLayout list = view.findViewById(R.id.dialog_bottom_menu_list);
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(ContextCompat.getColor(activity, R.color.grayline));
                list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = new TextView(activity);
            row.setText(items[i]);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            row.setTextColor(ContextCompat.getColor(activity, R.color.black));
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.OnItemClickListener(0, index, items[index]);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(activity, 50)));
        }
        view.findViewById(R.id.dialog_bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
