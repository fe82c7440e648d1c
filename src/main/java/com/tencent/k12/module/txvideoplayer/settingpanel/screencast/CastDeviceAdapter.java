/*
 * Shows scanned cast devices in a RecyclerView, one row each with the device name and a coloured
 * connection-state label. The adapter keeps the list it was given, not a copy, so it reflects that
 * list's current contents at bind time. Row clicks go through a DeviceClickListener built once per
 * holder with that holder and this adapter. The position recorded at bind time is stored in the
 * holder next to it.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;

/**
 * @brief  设备扫描结果展示的adapter
 */
public class CastDeviceAdapter extends RecyclerView.Adapter<CastDeviceAdapter.DeviceViewHolder> {

    private static final String TAG = "CastDeviceAdapter";
    /**
     * Null until setOnItemClickListener is called, and left package-visible rather than private.
     */
    OnItemClickListener itemClickListener;

    private UniqueArrayList<ScreenCastDevice> devices;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CastDeviceAdapter(UniqueArrayList<ScreenCastDevice> devices) {
        this.devices = devices;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_cast_searching, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        ScreenCastDevice device = devices.get(position);

        holder.nameText.setText(device.getDevice().getName());
        // Connecting and connected share the same colour and differ only in text. Any other state
        // leaves the text and colour the recycled holder last had.
        switch (device.getConnectState()) {
            case ConnectState.STATE_DISCONNECTED:
               holder.stateText.setText("未连接");
               holder.stateText.setTextColor(Color.parseColor("#FFBBBBBB"));
               break;
            case ConnectState.STATE_CONNECTING:
                holder.stateText.setText("连接中");
                holder.stateText.setTextColor(Color.parseColor("#FFFFC94D"));
                break;
            case ConnectState.STATE_CONNECTED:
                holder.stateText.setText("已连接");
                holder.stateText.setTextColor(Color.parseColor("#FFFFC94D"));
                break;
            default:break;
        }

        // Records the bind-time position on the holder, which its DeviceClickListener was given.
        holder.position = position;

        // 最后一个Item不显示分割线
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return devices == null ? 0 :devices.size();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        int position;
        TextView nameText;
        TextView stateText;
        View dividerView ;

        DeviceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_device_name);
            stateText = (TextView) itemView.findViewById(R.id.tv_connect_state);
            dividerView = itemView.findViewById(R.id.view_divide_bottom);

            // Created once per holder, not per bind.
            itemView.setOnClickListener(new DeviceClickListener(this, CastDeviceAdapter.this));
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
