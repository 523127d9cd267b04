package com.ixteza.meibaikankan.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.base.BaseDialog;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.model.VideoInfoMenuDialogSpeed;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvdStd;

/**
 * 播放设置菜单 (非全屏, 底部弹出): 倍速 (记在 VideoInfoLookActivity.videoInfoMenuDialogSpeed) 和画面比例
 * (VideoInfoLookActivity.showPopupMenu)。VideoInfoMenuDialog 在它之上做全屏的右侧菜单。
 */
public class BaseMenuInfoDialog extends BaseDialog {
    private static final String TAG = "BaseMenuInfoDialog";
    protected static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    @BindView(R.id.dialog_videoinfo_menu_set_layout)
    View setLayout;
    @BindView(R.id.dialog_videoinfo_menu_speed_title)
    TextView speedTitle;
    @BindView(R.id.dialog_videoinfo_menu_speed)
    LinearLayout speedLayout;
    @BindView(R.id.dialog_videoinfo_menu_scale)
    TextView scaleView;
    @BindView(R.id.dialog_videoinfo_menu_close_text)
    TextView closeText;
    @BindView(R.id.dialog_videoinfo_menu_empty)
    TextView emptyView;
    @BindView(R.id.dialog_videoinfo_menu_RecyclerView)
    RecyclerView recyclerView;

    protected VideoInfoLookActivity videoInfoLookActivity;
    protected MyJzvdStd jzVideo;
    protected BaseVideo baseVideo;
    protected VideoInfoBeen videoInfoBeen;
    protected int flag;

    public BaseMenuInfoDialog(VideoInfoLookActivity activity, MyJzvdStd jzVideo, BaseVideo baseVideo, VideoInfoBeen videoInfoBeen, int flag, String title) {
        this(activity, flag, title);
        this.jzVideo = jzVideo;
        this.baseVideo = baseVideo;
        this.videoInfoBeen = videoInfoBeen;
    }

    protected BaseMenuInfoDialog(VideoInfoLookActivity activity, int flag, String title) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.videoInfoLookActivity = activity;
        this.flag = flag;
        this.title = title;
        mode = flag;
        showCloseButton = true;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_videoinfo_menu;
    }

    @Override
    public void initView() {
        if (bottomStyle) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int textColor = textColor();
        ((TextView) findViewById(R.id.dialog_videoinfo_buttom_title)).setTextColor(textColor);
        closeText.setTextColor(textColor);
        speedTitle.setTextColor(textColor);
        scaleView.setTextColor(textColor);
        emptyView.setTextColor(textColor);
        if (flag == 0) {
            initSetMenu();
        }
    }

    /** 全屏菜单 (右侧, 深色底) 用白字 */
    protected int textColor() {
        return bottomStyle ? ContextCompat.getColor(activity, R.color.black) : Color.WHITE;
    }

    private void initSetMenu() {
        setLayout.setVisibility(View.VISIBLE);
        updateSpeedViews();
        scaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoInfoLookActivity.showPopupMenu(v);
            }
        });
    }

    private float currentSpeed() {
        VideoInfoMenuDialogSpeed speed = videoInfoLookActivity.videoInfoMenuDialogSpeed;
        return speed == null ? VideoInfoMenuDialogSpeed.DEFAULT_SPEED : speed.speed;
    }

    private void updateSpeedViews() {
        speedLayout.removeAllViews();
        float current = currentSpeed();
        for (final float speed : SPEEDS) {
            TextView textView = new TextView(activity);
            textView.setText(speed + "X");
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setTextColor(speed == current ? ContextCompat.getColor(activity, R.color.red) : textColor());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSpeed(speed);
                }
            });
            speedLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void setSpeed(float speed) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "setSpeed:" + speed);
        if (videoInfoLookActivity.videoInfoMenuDialogSpeed == null) {
            videoInfoLookActivity.videoInfoMenuDialogSpeed = new VideoInfoMenuDialogSpeed();
        }
        videoInfoLookActivity.videoInfoMenuDialogSpeed.speed = speed;
        if (jzVideo != null && jzVideo.mediaInterface != null) {
            jzVideo.mediaInterface.setSpeed(speed);
        }
        updateSpeedViews();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String info) {
    }
}
