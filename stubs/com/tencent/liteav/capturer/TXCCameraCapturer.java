package com.tencent.liteav.capturer;

import android.graphics.SurfaceTexture;

/** Stand-in for the LiteAV SDK's camera capturer: there is no camera here, so capture fails. */
public class TXCCameraCapturer {
    private SurfaceTexture surfaceTexture;
    private int orientation;

    public void setSurfaceTexture(SurfaceTexture texture) {
        surfaceTexture = texture;
    }

    /** -1: no camera. */
    public int startCapture(boolean frontCamera) {
        return -1;
    }

    public void stopCapture() {
    }

    public void setCameraOrientation(int orientation) {
        this.orientation = orientation;
    }
}
