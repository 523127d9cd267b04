/*
 * Registers with the DeviceManager singleton in onCreateView and draws its current devices, then
 * redraws the whole list each time the listener fires, until onDestroyView unregisters it. Rows
 * are plain TextViews built in code, and a help link closes the dialog and posts IntoTouping on
 * the default EventBus.
 */
package com.ixteza.meibaikankan.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.IntoTouping;
import com.ixteza.meibaikankan.letou.IUIUpdateListener;
import com.ixteza.meibaikankan.letou.OnCheckDeviceListener;
import com.ixteza.meibaikankan.letou.manager.DeviceManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 投屏设备列表：显示 DeviceManager 搜到的设备，搜索结果到达时刷新；
 * 点选一台 -> DeviceManager.setCurrClingDevice + OnCheckDeviceListener.onCheck()。
 */
public class VideoFindDeviceDialogFragment extends DialogFragment {
    private LinearLayout deviceList;
    private OnCheckDeviceListener onCheckDeviceListener;
    private long lastClickTime;
    /**
     * Kept in a field, so the object removed in onDestroyView is the very one added in
     * onCreateView.
     */
    private final IUIUpdateListener mUIListener = this::updateDevices;

    public void setOnCheckDevice(OnCheckDeviceListener onCheckDeviceListener) {
        this.onCheckDeviceListener = onCheckDeviceListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_find_device, container, false);
        deviceList = view.findViewById(R.id.dialog_find_device_list);
        // 投屏帮助：视频页收到 IntoTouping 后打开帮助页
        view.findViewById(R.id.dialog_find_device_help).setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new IntoTouping());
        });
        DeviceManager.getInstance().addUIListener(mUIListener);
        // Draws the devices already found, so the list is not blank until the next update.
        updateDevices(DeviceManager.getInstance().getDeviceList());
        return view;
    }

    @Override
    public void onDestroyView() {
        DeviceManager.getInstance().removeUIListener(mUIListener);
        super.onDestroyView();
    }

    private void updateDevices(List<LelinkServiceInfo> infos) {
        // Every update clears all rows and rebuilds them from the list given.
        deviceList.removeAllViews();
        for (LelinkServiceInfo info : infos) {
            TextView item = new TextView(getActivity());
            item.setText(info.getName());
            item.setPadding(0, 30, 0, 30);
            item.setOnClickListener(v -> {
                long time = System.currentTimeMillis();
                // Taps within 800 ms of the last accepted tap are dropped; lastClickTime is shared
                // by all rows, so a quick tap on another device is dropped too.
                if (time - lastClickTime <= 800) return;
                lastClickTime = time;
                // The device is stored in DeviceManager before the optional listener runs, and the
                // dialog itself stays open.
                DeviceManager.getInstance().setCurrClingDevice(info);
                if (onCheckDeviceListener != null) onCheckDeviceListener.onCheck();
            });
            deviceList.addView(item);
        }
    }
}
