package com.ixteza.meibaikankan.model;

/** Callbacks from the player view (MyJzvdStd) to its screen. */
public interface JzvdStdSetInterface {
    /**
     * Every callback must be written by the screen; none has a default.
     */
    void onStatePlaying();

    void onStatePause();

    void onStateAutoComplete();

    void onStatePreparingPlaying();

    void set();

    void changeOption();

    void changeSource();

    void jzvdUiINVISIBLE(boolean invisible);

    void progrssTime(long time);

    void setScreenFullscreen(boolean fullscreen);
}
