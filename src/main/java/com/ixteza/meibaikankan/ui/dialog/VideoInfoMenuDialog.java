package com.ixteza.meibaikankan.ui.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.ixteza.meibaikankan.model.VideoInfo;
import com.ixteza.meibaikankan.model.VideoInfoBeen;
import com.ixteza.meibaikankan.ui.activity.VideoInfoLookActivity;
import com.ixteza.meibaikankan.ui.adapter.VideoInfoOptionIAdapter;
import com.ixteza.meibaikankan.ui.utils.ImageUtil;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.ui.view.jzvideo.MyJzvdStd;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏时的右侧菜单: flag 0 设置 (同 BaseMenuInfoDialog), 1 选集, 2 线路; flag 3 为投屏设备列表
 * (DeviceManager 搜到的设备, 选中后 setCurrClingDevice 再回调 OnCheckDeviceListener)。
 */
public class VideoInfoMenuDialog extends BaseMenuInfoDialog {
    private static final String TAG = "VideoInfoMenuDialog";

    private OnCheckDeviceListener onCheckDeviceListener;
    private DeviceAdapter deviceAdapter;

    private final IUIUpdateListener deviceListener = new IUIUpdateListener() {
        @Override
        public void onUpdateDevices(final List<LelinkServiceInfo> infos) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDevices();
                }
            });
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
        if (flag == 3 && TextUtils.isEmpty(title)) {
            title = LanguageUtil.getString(activity, R.string.video_menu_device_title);
        }
        super.initView();
        getWindow().setLayout(ImageUtil.dp2px(activity, 320), ViewGroup.LayoutParams.MATCH_PARENT);
        VideoInfo info = videoInfoBeen == null ? null : videoInfoBeen.info;
        if ((flag == 1 || flag == 2) && info != null) {
            // 1 选集 -> 适配器的 1, 2 线路 -> 适配器的 3 (播放源)
            List list = flag == 1 ? info.videos : info.source;
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setAdapter(new VideoInfoOptionIAdapter(true, this, activity, flag == 1 ? 1 : 3, baseVideo, list, 0));
        } else if (flag == 3) {
            deviceAdapter = new DeviceAdapter();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(deviceAdapter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (flag == 3) {
            DeviceManager.getInstance().addUIListener(deviceListener);
            updateDevices();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (flag == 3) {
            DeviceManager.getInstance().removeUIListener(deviceListener);
        }
    }

    private void updateDevices() {
        if (deviceAdapter == null) return;
        deviceAdapter.devices = DeviceManager.getInstance().getDeviceList();
        deviceAdapter.notifyDataSetChanged();
        emptyView.setVisibility(deviceAdapter.devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onPickDevice(LelinkServiceInfo info) {
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "pick device:" + info.getName());
        DeviceManager.getInstance().setCurrClingDevice(info);
        if (onCheckDeviceListener != null) {
            onCheckDeviceListener.onCheck();
        }
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
        List<LelinkServiceInfo> devices = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(activity);
            textView.setTextColor(textColor());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(ImageUtil.dp2px(activity, 10), 0, ImageUtil.dp2px(activity, 10), 0);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(activity, 48)));
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final LelinkServiceInfo info = devices.get(position);
            ((TextView) holder.itemView).setText(info.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickDevice(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
