package com.ixteza.meibaikankan.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.eventbus.IntoTouping;
import com.ixteza.meibaikankan.letou.IUIUpdateListener;
import com.ixteza.meibaikankan.letou.OnCheckDeviceListener;
import com.ixteza.meibaikankan.letou.manager.DeviceManager;
import com.ixteza.meibaikankan.ui.utils.LoginUtils;
import com.ixteza.meibaikankan.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备列表（竖屏）：显示 DeviceManager 搜到的设备，搜索结果到达时刷新；
 * 点选一台设备 -> DeviceManager.setCurrClingDevice + OnCheckDeviceListener.onCheck()。
 */
public class VideoFindDeviceDialogFragment extends DialogFragment {
    private static final String TAG = "VideoFindDeviceDialog";

    @BindView(R.id.dialog_find_device_status)
    TextView dialog_find_device_status;
    @BindView(R.id.dialog_find_device_list)
    RecyclerView dialog_find_device_list;

    private Unbinder unbinder;
    private OnCheckDeviceListener onCheckDeviceListener;
    private final List<LelinkServiceInfo> devices = new ArrayList<>();
    private final DeviceAdapter adapter = new DeviceAdapter();
    private long lastClickTime;

    public VideoFindDeviceDialogFragment() {
    }

    public void setOnCheckDevice(OnCheckDeviceListener onCheckDeviceListener) {
        this.onCheckDeviceListener = onCheckDeviceListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_find_device, container, false);
        unbinder = ButterKnife.bind(this, view);
        dialog_find_device_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog_find_device_list.setAdapter(adapter);
        // 先显示已搜到的设备，之后的搜索结果经 mUIListener 到达
        DeviceManager.getInstance().addUIListener(mUIListener);
        updateDevices(DeviceManager.getInstance().getDeviceList());
        return view;
    }

    @Override
    public void onDestroyView() {
        DeviceManager.getInstance().removeUIListener(mUIListener);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** 投屏帮助：视频页收到 IntoTouping 后打开帮助页 */
    @OnClick(R.id.dialog_find_device_help)
    public void onHelpClick(View view) {
        dismiss();
        EventBus.getDefault().post(new IntoTouping());
    }

    private void updateDevices(List<LelinkServiceInfo> infos) {
        devices.clear();
        if (infos != null) devices.addAll(infos);
        adapter.notifyDataSetChanged();
        if (dialog_find_device_status != null) {
            dialog_find_device_status.setText(LanguageUtil.getString(getActivity(), devices.isEmpty()
                    ? R.string.castdown_find_device_searching : R.string.castdown_find_device_pick));
        }
    }

    private void onDeviceClick(LelinkServiceInfo info) {
        // ignore clicks within 800 ms of the previous one
        long time = System.currentTimeMillis();
        if (time - lastClickTime <= 800) return;
        lastClickTime = time;
        LoginUtils.log(LoginUtils.LOG.LOGI, TAG, "check device:" + info.getName());
        DeviceManager.getInstance().setCurrClingDevice(info);
        if (onCheckDeviceListener != null) onCheckDeviceListener.onCheck();
    }

    private final IUIUpdateListener mUIListener = new IUIUpdateListener() {
        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> infos) {
            updateDevices(infos);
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

    private class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_device, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final LelinkServiceInfo info = devices.get(position);
            ((TextView) holder.itemView).setText(info.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeviceClick(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }
}
