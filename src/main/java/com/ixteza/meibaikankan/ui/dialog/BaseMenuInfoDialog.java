/*
 * Playback settings dialog on top of BaseDialog, built from dialog_videoinfo_menu. When flag is 0,
 * it shows a row of speed choices and a scale button. The chosen speed is stored on
 * VideoInfoLookActivity.videoInfoMenuDialogSpeed, so it outlives the dialog, and is pushed to the
 * player's mediaInterface when that exists. bottomStyle chooses between a white full-width sheet
 * with black text and white text on every TextView.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseDialog;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.model.VideoInfoMenuDialogSpeed;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvdStd;

/**
 * 播放设置菜单 (非全屏, 底部弹出): 倍速 (记在 VideoInfoLookActivity.videoInfoMenuDialogSpeed) 和画面比例
 * (VideoInfoLookActivity.showPopupMenu)。VideoInfoMenuDialog 在它之上做全屏的右侧菜单 (白字)。
 */
public class BaseMenuInfoDialog extends BaseDialog {
    /**
     * These five values are all exact in binary floating point, so the == test against a stored
     * speed works when that speed came from this array.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    @BindView(R.id.dialog_videoinfo_menu_set_layout)
    View setLayout;
    @BindView(R.id.dialog_videoinfo_menu_speed)
    LinearLayout speedLayout;
    @BindView(R.id.dialog_videoinfo_menu_scale)
    TextView scaleView;
    @BindView(R.id.dialog_videoinfo_menu_empty)
    TextView emptyView;
    @BindView(R.id.dialog_videoinfo_menu_RecyclerView)
    RecyclerView recyclerView;

    protected VideoInfoLookActivity videoInfoLookActivity;
    protected MyJzvdStd jzVideo;
    protected BaseVideo baseVideo;
    protected VideoInfoBeen videoInfoBeen;
    protected int flag;

    /**
     * Chains to the protected constructor for the shared setup, then stores the player and video
     * data.
     */
    public BaseMenuInfoDialog(VideoInfoLookActivity activity, MyJzvdStd jzVideo, BaseVideo baseVideo, VideoInfoBeen videoInfoBeen, int flag, String title) {
        this(activity, flag, title);
        this.jzVideo = jzVideo;
        this.baseVideo = baseVideo;
        this.videoInfoBeen = videoInfoBeen;
    }

    protected BaseMenuInfoDialog(VideoInfoLookActivity activity, int flag, String title) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // BaseDialog's activity field and the typed videoInfoLookActivity point to the same
        // object.
        this.activity = videoInfoLookActivity = activity;
        this.flag = flag;
        this.title = title;
        showCloseButton = true;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_videoinfo_menu;
    }

    @Override
    public void initView() {
        // The bottom style gets an opaque white window stretched to full width, with wrapped
        // height.
        if (bottomStyle) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Otherwise every TextView under the window's decor view is turned white.
            setTextColors((ViewGroup) getWindow().getDecorView());
        }
        // Only flag 0 reveals the settings block and wires speed and scale; other flags leave
        // setLayout as the layout defines it.
        if (flag == 0) {
            setLayout.setVisibility(View.VISIBLE);
            updateSpeedViews();
            scaleView.setOnClickListener(v -> videoInfoLookActivity.showPopupMenu(v));
        }
    }

    /** 全屏菜单 (右侧, 深色底) 用白字 */
    private static void setTextColors(ViewGroup group) {
        // Depth-first walk. Any TextView subclass, such as a Button, is also recoloured.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(Color.WHITE);
            else if (child instanceof ViewGroup) setTextColors((ViewGroup) child);
        }
    }

    private void updateSpeedViews() {
        // The buttons are rebuilt on each call so the highlight follows the current speed.
        speedLayout.removeAllViews();
        VideoInfoMenuDialogSpeed current = videoInfoLookActivity.videoInfoMenuDialogSpeed;
        for (float speed : SPEEDS) {
            TextView textView = new TextView(activity);
            // A float prints with its decimal point, so 1.0f shows as "1.0X" and 2.0f as "2.0X".
            textView.setText(speed + "X");
            textView.setGravity(Gravity.CENTER);
            // With no stored speed, DEFAULT_SPEED is compared instead. The match turns red; the
            // rest are black in bottom style and white otherwise.
            textView.setTextColor(speed == (current == null ? VideoInfoMenuDialogSpeed.DEFAULT_SPEED : current.speed) ? Color.RED : bottomStyle ? Color.BLACK : Color.WHITE);
            textView.setOnClickListener(v -> setSpeed(speed));
            // Width 0 with weight 1 gives five equal columns.
            speedLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void setSpeed(float speed) {
        // The shared speed holder is created on first use.
        if (videoInfoLookActivity.videoInfoMenuDialogSpeed == null) {
            videoInfoLookActivity.videoInfoMenuDialogSpeed = new VideoInfoMenuDialogSpeed();
        }
        videoInfoLookActivity.videoInfoMenuDialogSpeed.speed = speed;
        // When the player has no media interface yet, the speed is only stored.
        if (jzVideo.mediaInterface != null) jzVideo.mediaInterface.setSpeed(speed);
        // Redraws the buttons so the new choice is highlighted.
        updateSpeedViews();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String info) {
    }
}
