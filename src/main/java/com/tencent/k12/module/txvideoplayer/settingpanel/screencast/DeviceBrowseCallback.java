/*
 * Feeds each UI-thread search batch into the view's device list. It refreshes the adapter only
 * when UniqueArrayList.addAll reports that entries were added or removed.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import java.util.List;

class DeviceBrowseCallback implements ScreenCast.BrowseCallback {
    final ScreenCastView owner;

    DeviceBrowseCallback(ScreenCastView owner) {
        this.owner = owner;
    }

    @Override
    public void onBrowseOnUIThread(int operate, List<ScreenCastDevice> deviceList) {
        if (owner.devices == null) {
            return;
        }
        if (owner.devices.addAll(deviceList)) {
            owner.deviceAdapter.notifyDataSetChanged();
        }
    }
}
