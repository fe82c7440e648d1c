/*
 * Handles the outcome of a connect request made by ScreenCastView.startConnect. On success it
 * moves on to asking for microphone permission, which leads to mirroring; on disconnect it resets
 * the device to not connected.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import com.tencent.k12.common.utils.LogUtils;

class DeviceConnectListener implements ScreenCast.ConnectListener {
    final ScreenCastView owner;

    DeviceConnectListener(ScreenCastView owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectOnUIThread(ScreenCastDevice device) {
        LogUtils.i("ScreenCastView", "connectDevice success:" + device.toString());
        owner.requestMicroPermission();
    }

    @Override
    public void onDisconnectOnUIThread(ScreenCastDevice device, int type, int errorCode) {
        device.setConnectState(0);
        LogUtils.i("ScreenCastView", "connectDevice disConnect: type = " + type + "code = " + errorCode);
        // Disconnects of type 212001 are not reported to ScreenCastMonitor as connection failures.
        if (type != 212001) {
            ScreenCastMonitor.failToConnect(device, errorCode);
        }
    }
}
