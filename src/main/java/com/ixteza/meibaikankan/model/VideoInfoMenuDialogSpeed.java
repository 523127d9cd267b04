package com.ixteza.meibaikankan.model;

import android.app.Activity;

/**
 * The playing speed chosen in the player menu; restoreDefualt puts the choice back to 1x when a
 * new video starts (the new player starts at normal speed by itself).
 */
public class VideoInfoMenuDialogSpeed {
    public static final float DEFAULT_SPEED = 1.0f;
    public float speed = DEFAULT_SPEED;

    public void restoreDefualt(Activity activity) {
        speed = DEFAULT_SPEED;
    }
}
