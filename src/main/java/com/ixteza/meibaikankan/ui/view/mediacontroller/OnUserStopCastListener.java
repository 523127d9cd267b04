/*
 * Single-method callback that AbsMediaController stores for a stop-cast request.
 */
package com.ixteza.meibaikankan.ui.view.mediacontroller;

public interface OnUserStopCastListener {
    void onStopCast();
}
