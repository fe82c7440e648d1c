/*
 * Pairs a library RenderDevice with a connection state. The state starts at 0, which is
 * STATE_DISCONNECTED, because it is an unset int field. Equality compares only the wrapped device,
 * so the same device in different states counts as equal.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import com.tencent.edu.arm.armmirrorlib.armlelink.RenderDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 投屏设备的封装类
 */
public class ScreenCastDevice {

    private static final String TAG = "ScreenCastDevice";

    private RenderDevice device;

    /**
     * @see ConnectState
     */
    private int connectState;

    public ScreenCastDevice(RenderDevice device) {
        this.device = device;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(@ConnectState int state) {
        this.connectState = state;
    }

    public RenderDevice getDevice() {
        return device;
    }


    /**
     * Null or empty input yields a new empty list, never null. Every new wrapper starts in
     * STATE_DISCONNECTED.
     */
    static List<ScreenCastDevice> fromRenderDevices(List<RenderDevice> devices) {
        if (devices == null || devices.size() == 0) {
            return new ArrayList<ScreenCastDevice>();
        }
        ArrayList<ScreenCastDevice> castDevices = new ArrayList<>();
        for (RenderDevice device : devices) {
            castDevices.add(new ScreenCastDevice(device));
        }

        return castDevices;
    }

    @Override
    public boolean equals(Object obj) {
        // A wrapper with a null device is never equal to anything, including itself.
        if (obj == null || device == null) {
            return false;
        }
        ScreenCastDevice otherDevice = (ScreenCastDevice) obj;
        return device.equals(otherDevice.getDevice());
    }

    @Override
    public String toString() {
        return "ScreenCastDevice{" +
                "mRenderDevice=" + device +
                ", mConnectState=" + connectState +
                '}';
    }
}
