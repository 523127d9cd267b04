/*
 * Base overlay view that the player calls through prepare, onPrepared, start, pause, stop, release
 * and onError, leaving subclasses to decide how each state looks. It also holds one stop-cast
 * listener that subclasses can reach.
 */
package com.ixteza.meibaikankan.ui.view.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AbsMediaController extends RelativeLayout {

    /**
     * Null until setOnUserStopCastListener runs; each later call replaces the earlier listener
     * rather than adding another.
     */
    protected OnUserStopCastListener stopCastListener;
    public AbsMediaController(Context context) {
        super(context);
    }

    public void setOnUserStopCastListener(OnUserStopCastListener stopCastListener){
        this.stopCastListener = stopCastListener;
    }
    public AbsMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void start();
    public abstract void pause();
    public abstract void stop();
    public abstract void release();

    public abstract void onPrepared();
    public abstract void onError(int errorType, int status);
    public abstract void prepare();
}
