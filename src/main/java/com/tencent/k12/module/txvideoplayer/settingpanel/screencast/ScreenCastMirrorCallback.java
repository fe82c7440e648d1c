/*
 * Applies the mirroring session's outcome to one device. Each callback sets that device's connect
 * state, redraws the device list through the view's adapter and clears the view's mirroring flag.
 * On start it sets state 2, reports success and limits the volume. On stop it sets state 0 and
 * restores the volume. On error it sets state 0 and reports the failure.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import com.tencent.edu.arm.armmirrorlib.armlelink.ARMMirrorScreen;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;

class ScreenCastMirrorCallback implements ARMMirrorScreen.MirrorCallback {
    final ScreenCastView castView;
    final ScreenCastDevice device;

    ScreenCastMirrorCallback(ScreenCastView castView, ScreenCastDevice device) {
        this.castView = castView;
        this.device = device;
    }

    @Override
    public void onStart() {
        device.setConnectState(2);
        LogUtils.i("ScreenCastView", "autoScreenCastIfNeed , start mirror onStart");
        castView.deviceAdapter.notifyDataSetChanged();
        castView.mirroring = false;
        ScreenCastMonitor.mirrorSuccess(device);
        castView.volumeController.limitVolume();
    }

    @Override
    public void onStop() {
        device.setConnectState(0);
        LogUtils.i("ScreenCastView", "autoScreenCastIfNeed , start mirror onStop");
        castView.deviceAdapter.notifyDataSetChanged();
        castView.mirroring = false;
        castView.volumeController.resumeVolume();
    }

    @Override
    public void onError(int type, int code) {
        // Recomputed on every error, so the flag is true only when the latest error carried code
        // 211002; any other code resets it to false.
        castView.skipAutoMirror = code == 211002;
        device.setConnectState(0);
        LogUtils.e("ScreenCastView", "autoScreenCastIfNeed , start mirror onError: " +
                "type = " + type + ", code = " + code);
        castView.deviceAdapter.notifyDataSetChanged();
        castView.mirroring = false;
        ScreenCastMonitor.mirrorFailed(device, type, code);
        // The toast appears only for this exact type/code pair; every other error is logged and
        // reported without telling the user.
        if (type == 211000 && code == 211004) {
            ToastUtils.showCenterToast("远程设备不支持投屏，请先安装乐播App");
        }
    }
}
