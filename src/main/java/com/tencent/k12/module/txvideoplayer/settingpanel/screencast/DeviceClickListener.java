/*
 * Click handler for one device row. At click time it forwards the holder's position field to the
 * adapter's item click listener, and does nothing while no listener is set.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.view.View;

class DeviceClickListener implements View.OnClickListener {
    final CastDeviceAdapter.DeviceViewHolder owner;
    final CastDeviceAdapter adapter;

    DeviceClickListener(CastDeviceAdapter.DeviceViewHolder holder, CastDeviceAdapter adapter) {
        owner = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(owner.position);
        }
    }
}
