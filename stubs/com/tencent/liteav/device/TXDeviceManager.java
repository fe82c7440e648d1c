package com.tencent.liteav.device;

/** Stand-in for the LiteAV SDK's TXDeviceManager: there is no camera to switch. */
public class TXDeviceManager {
    private boolean frontCamera = true;

    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }
}
