package com.ixteza.meibaikankan.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * 代码生成的圆角背景
 */
public class MyShape {

    /**
     * @param radius 圆角 (px)
     * @param color  填充色
     */
    public static Drawable setMyshape(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 带描边的圆角背景
     *
     * @param radiusDp    圆角 (dp)
     * @param strokeDp    描边宽度 (dp)
     * @param strokeColor 描边颜色
     * @param fillColor   填充色
     */
    public static Drawable setMyshapeStroke(Context context, int radiusDp, int strokeDp, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ImageUtil.dp2px(context, radiusDp));
        drawable.setStroke(ImageUtil.dp2px(context, strokeDp), strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    /**
     * 输入框用的描边圆角背景, 参数同 setMyshapeStroke
     */
    public static Drawable setMyshapeStroke2(Context context, int radiusDp, int strokeDp, int strokeColor, int fillColor) {
        return setMyshapeStroke(context, radiusDp, strokeDp, strokeColor, fillColor);
    }

    /**
     * @param radiusDp 圆角 (dp)
     * @param colorRes 填充色资源
     */
    public static Drawable setMyCustomizeShape(Context context, int radiusDp, int colorRes) {
        return setMyshape(ImageUtil.dp2px(context, radiusDp), ContextCompat.getColor(context, colorRes));
    }
}
