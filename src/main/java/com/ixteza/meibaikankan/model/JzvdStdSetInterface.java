package com.ixteza.meibaikankan.model;

/**
 * Callbacks from the player view (MyJzvdStd) to its screen.
 */
public interface JzvdStdSetInterface {
    void onStatePlaying();

    void onStatePause();

    void onStateAutoComplete();

    void onStatePreparingPlaying();

    /** the settings button was tapped */
    void set();

    /** the episodes button was tapped (full screen) */
    void changeOption();

    /** the source button was tapped (full screen) */
    void changeSource();

    void jzvdUiINVISIBLE(boolean invisible);

    void progrssTime(long time);

    void setScreenFullscreen(boolean fullscreen);
}
