/*
 * Turns BaseMenuInfoDialog into a 320dp-wide, full-height panel and adds content for three flags:
 * episode and line grids backed by VideoInfoOptionIAdapter, and a live cast-device list. For the
 * device list, onStart subscribes to DeviceManager and redraws, onStop unsubscribes, and update
 * callbacks are moved onto the UI thread. Choosing a device stores it in DeviceManager and
 * notifies the optional OnCheckDeviceListener; flag 0 gets nothing beyond what super.initView
 * builds.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.letou.IUIUpdateListener;
import com.ixteza.meibaikankan.letou.OnCheckDeviceListener;
import com.ixteza.meibaikankan.letou.manager.DeviceManager;
import com.ixteza.meibaikankan.model.BaseVideo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.adapter.VideoInfoOptionIAdapter;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvdStd;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/** 全屏时的右侧菜单: flag 0 设置, 1 选集, 2 线路; 3 投屏设备列表 */
public class VideoInfoMenuDialog extends BaseMenuInfoDialog {
    private OnCheckDeviceListener onCheckDeviceListener;
    /**
     * On each update this is replaced with DeviceManager's list rather than edited, and the
     * adapter reads this field at bind time.
     */
    private List<LelinkServiceInfo> devices = new ArrayList<>();

    private final IUIUpdateListener deviceListener = new IUIUpdateListener() {
        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> infos) {
            // Update callbacks may come off the main thread, so the redraw is posted to the
            // activity's UI thread; the other four callbacks do nothing.
            activity.runOnUiThread(() -> updateDevices());
        }

        @Override
        public void onConnect(LelinkServiceInfo info) {
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info) {
        }

        @Override
        public void onBindSuccess() {
        }

        @Override
        public void onNetChanged() {
        }
    };

    /** 投屏设备列表 (flag 3) */
    public VideoInfoMenuDialog(VideoInfoLookActivity activity, int flag, String title) {
        super(activity, flag, title);
        // Both constructors set the inherited bottomStyle to false after super returns.
        bottomStyle = false;
    }

    public VideoInfoMenuDialog(VideoInfoLookActivity activity, MyJzvdStd jzVideo, BaseVideo baseVideo, VideoInfoBeen videoInfoBeen, int flag, String title) {
        super(activity, jzVideo, baseVideo, videoInfoBeen, flag, title);
        bottomStyle = false;
    }

    public void setOnCheckDeviceListener(OnCheckDeviceListener onCheckDeviceListener) {
        this.onCheckDeviceListener = onCheckDeviceListener;
    }

    @Override
    public void initView() {
        // A device dialog built without a title falls back to the device-title string; it is set
        // before super.initView so the base class sees it.
        if (flag == 3 && TextUtils.isEmpty(title)) title = LanguageUtil.getString(activity, R.string.video_menu_device_title);
        super.initView();
        // Replaces the base class's window size with 320dp, in pixels, wide by full height.
        getWindow().setLayout(ImageUtil.dp2px(activity, 320), ViewGroup.LayoutParams.MATCH_PARENT);
        if (flag == 1 || flag == 2) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            // Menu flag 1 becomes adapter mode 1 over info.videos, and menu flag 2 becomes mode 3
            // over info.source, the same mode number the bottom dialog uses for sources.
            recyclerView.setAdapter(new VideoInfoOptionIAdapter(true, this, activity, flag == 1 ? 1 : 3, baseVideo, flag == 1 ? videoInfoBeen.info.videos : videoInfoBeen.info.source, 0));
        } else if (flag == 3) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Rows are white TextViews made in code. Each bind reads devices by position, so the
            // rows and the item count agree as long as every replacement of devices is followed by
            // notifyDataSetChanged, as updateDevices does.
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    TextView textView = new TextView(activity);
                    textView.setTextColor(Color.WHITE);
                    textView.setPadding(20, 30, 20, 30);
                    return new RecyclerView.ViewHolder(textView) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    LelinkServiceInfo info = devices.get(position);
                    ((TextView) holder.itemView).setText(info.getName());
                    holder.itemView.setOnClickListener(v -> {
                        // The choice goes into the DeviceManager singleton before the optional
                        // listener runs, and the dialog stays open.
                        DeviceManager.getInstance().setCurrClingDevice(info);
                        if (onCheckDeviceListener != null) onCheckDeviceListener.onCheck();
                    });
                }

                @Override
                public int getItemCount() {
                    return devices.size();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (flag == 3) {
            // The listener is added on every start and removed on every stop; the immediate redraw
            // makes devices found earlier appear without waiting for a callback.
            DeviceManager.getInstance().addUIListener(deviceListener);
            updateDevices();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (flag == 3) DeviceManager.getInstance().removeUIListener(deviceListener);
    }

    private void updateDevices() {
        // Needs the device adapter, which initView sets only for flag 3; both callers run only
        // when flag is 3.
        devices = DeviceManager.getInstance().getDeviceList();
        recyclerView.getAdapter().notifyDataSetChanged();
        // The inherited emptyView shows when no device is known, while the RecyclerView itself
        // stays visible.
        emptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
