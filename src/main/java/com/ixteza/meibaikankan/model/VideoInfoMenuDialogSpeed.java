package com.ixteza.meibaikankan.model;

import android.app.Activity;

/** The playing speed chosen in the player menu; a new video starts at 1x again. */
public class VideoInfoMenuDialogSpeed {
    public static final float DEFAULT_SPEED = 1.0f;
    public float speed = DEFAULT_SPEED;

    /**
     * Puts the speed back to 1x. Call this when a new video starts.
     */
    public void restoreDefualt(Activity activity) {
        speed = DEFAULT_SPEED;
    }
}
