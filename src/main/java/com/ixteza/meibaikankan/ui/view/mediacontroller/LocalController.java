/*
 * Overlay for local media that fills the controller with an inflated layout and shows its control
 * icon only while playback is not running. Player calls toggle that one icon: prepare, onPrepared
 * and start hide it, while pause, stop, release and onError show it again.
 */
package com.ixteza.meibaikankan.ui.view.mediacontroller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixteza.meibaikankan.R;

public class LocalController extends AbsMediaController {

    private ImageView mPlayBtn;
    public LocalController(Context context) {
        super(context);
        // Inflated with a null parent, so the view's size comes only from the MATCH_PARENT params
        // passed to addView.
        View rootView = View.inflate(context, R.layout.view_local_meidia, null);
        addView(rootView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayBtn = rootView.findViewById(R.id.controlIcon);
    }

    @Override
    public void onError(int errorType, int status) {
        // Error type and status are ignored, and any error just brings the icon back.
        mPlayBtn.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared() {
        mPlayBtn.setVisibility(GONE);
    }

    @Override
    public void pause() {
        mPlayBtn.setVisibility(VISIBLE);
    }

    @Override
    public void prepare() {
        mPlayBtn.setVisibility(GONE);
    }

    @Override
    public void release() {
        mPlayBtn.setVisibility(VISIBLE);
    }

    @Override
    public void start() {
        mPlayBtn.setVisibility(GONE);
    }

    @Override
    public void stop() {
        mPlayBtn.setVisibility(VISIBLE);
    }
}
