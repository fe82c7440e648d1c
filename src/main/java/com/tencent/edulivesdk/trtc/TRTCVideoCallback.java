package com.tencent.edulivesdk.trtc;

/**
 * Video results that TRTCContext hands to its video control.
 */
public interface TRTCVideoCallback {
    void onCameraReady();

    void onCameraError(int code, String msg);

    void onScreenCaptureStarted();

    void onScreenCaptureStopped(int reason);

    void onScreenCaptureError(int errCode, String errMsg);
}
