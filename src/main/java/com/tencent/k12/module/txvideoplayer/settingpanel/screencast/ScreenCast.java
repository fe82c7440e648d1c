/*
 * Wraps a single ARMMirrorScreen for device search, connection and screen mirroring. The static
 * init passes a context to the library. Every callback given to it is wrapped in a dispatcher that
 * also receives this ScreenCast, and for connect also the device. currentDevice is the only state
 * kept here. It is read by getCurrentDevice and cleared by disconnectDevice, so disconnecting acts
 * on that stored device rather than on a parameter.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.tencent.edu.arm.armmirrorlib.armlelink.ARMMirrorScreen;

import java.util.List;

/**
 * @brief 投屏业务类
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCast {

    private static final String TAG = "ScreenCast";
    private ARMMirrorScreen mirrorScreen;

    /**
     * Package-visible, and null when no device is recorded. The dispatchers, which are handed this
     * instance, sit in the same package.
     */
    ScreenCastDevice currentDevice = null;
    public static void init(Context context) {
        ARMMirrorScreen.init(context);
    }

    public ScreenCast() {
        mirrorScreen = new ARMMirrorScreen();
    }

    public boolean isAudioEnable() {
        return mirrorScreen.isAudioEnable();
    }

    public void setAudioEnable(boolean enable) {
        mirrorScreen.setAudioEnable(enable);
    }

    public void registerBrowseCallback(BrowseCallback callback) {
        // Each call wraps the new callback in a new BrowseDispatcher.
        mirrorScreen.registerBrowseCallback(new BrowseDispatcher(this, callback));
    }

    public void unregisterBrowseCallback() {
        mirrorScreen.unregisterBrowseCallback();
    }

    public void startSearchDevice() {
        mirrorScreen.startBrowse();
    }

    public void stopSearchDevice() {
        mirrorScreen.stopBrowse();
    }

    public void connectDevice(Context context, ScreenCastDevice device, ConnectListener listener) {
        // The library receives the unwrapped RenderDevice, while the dispatcher keeps the
        // ScreenCastDevice wrapper for the listener.
        mirrorScreen.connect(context, device.getDevice(), new ConnectDispatcher(this, device, listener));
    }

    public void disconnectDevice() {
        // Does nothing when no device is recorded, so repeated calls are harmless.
        if (currentDevice == null) {
            return;
        }
        mirrorScreen.disConnect(currentDevice.getDevice());
        currentDevice = null;
    }

    public void startMirrorCast(Activity activity, ScreenCastDevice device, ARMMirrorScreen.MirrorCallback callback) {
        // Mirroring needs an Activity rather than a plain Context.
        mirrorScreen.startMirror(activity, device.getDevice(), new MirrorDispatcher(this, callback));
    }

    public void stopCast() {
        mirrorScreen.stopMirror();
    }

    public ScreenCastDevice getCurrentDevice() {
        return currentDevice;
    }

    // 设备搜索回调
    public interface BrowseCallback {
        /**
         * 设备搜索回调
         *
         * @param action  操作的类型
         * @param devices 总设备
         */
        void onBrowseOnUIThread(int action, List<ScreenCastDevice> devices);
    }

    // 设备连接状态的回调
    public interface ConnectListener {
        void onConnectOnUIThread(ScreenCastDevice device);

        void onDisconnectOnUIThread(ScreenCastDevice device, int type, int errorCode);
    }

}
