/*
 * Writes the progress of one mirror session back into ScreenCastView. Each callback sets the
 * device's connection state, refreshes the whole adapter and clears the view's mirroring flag, so
 * pause and resume handling can act again. Start limits the volume and stop restores it.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import com.tencent.edu.arm.armmirrorlib.armlelink.ARMMirrorScreen;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;

class MirrorStateCallback implements ARMMirrorScreen.MirrorCallback {
    final ScreenCastView owner;
    final ScreenCastDevice castDevice;

    MirrorStateCallback(ScreenCastView owner, ScreenCastDevice castDevice) {
        this.owner = owner;
        this.castDevice = castDevice;
    }

    @Override
    public void onStart() {
        castDevice.setConnectState(2);
        owner.deviceAdapter.notifyDataSetChanged();
        LogUtils.i("ScreenCastView", "start mirror onStart");
        owner.mirroring = false;
        ScreenCastMonitor.mirrorSuccess(castDevice);
        owner.volumeController.limitVolume();
        ToastUtils.showCenterToast("请调节电视音量，达到最佳效果");
    }

    @Override
    public void onStop() {
        castDevice.setConnectState(0);
        owner.deviceAdapter.notifyDataSetChanged();
        LogUtils.i("ScreenCastView", "start mirror onStop:");
        owner.volumeController.resumeVolume();
        owner.mirroring = false;
    }

    @Override
    public void onError(int type, int errorCode) {
        // Only error code 211002 sets skipAutoMirror, which stops onActivityResume from retrying
        // automatically; any other error code clears it.
        owner.skipAutoMirror = errorCode == 211002;
        castDevice.setConnectState(0);
        owner.deviceAdapter.notifyDataSetChanged();
        LogUtils.e("ScreenCastView", "start mirror onError: type = " + type + ", code = " + errorCode);
        owner.mirroring = false;
        ScreenCastMonitor.mirrorFailed(castDevice, type, errorCode);
        // The toast is shown only for type 211000 with code 211004. Every other error is only
        // logged and reported to the monitor.
        if (type == 211000
                    && errorCode == 211004) {
            ToastUtils.showCenterToast("远程设备不支持投屏，请先安装乐播App");
        }
    }
}
