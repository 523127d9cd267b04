package com.ixteza.meibaikankan.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸 (px 和 dp)
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;
    private int screenWidth, screenHeight;
    private float density;

    private ScreenSizeUtils(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
    }

    /**
     * 每次按当前 Context 重新读取 (屏幕旋转后宽高互换)
     */
    public static ScreenSizeUtils getInstance(Context context) {
        instance = new ScreenSizeUtils(context);
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidthDP() {
        return (int) (screenWidth / density + 0.5f);
    }

    public int getScreenHeightDP() {
        return (int) (screenHeight / density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
