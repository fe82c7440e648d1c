package com.tencent.av.sdk;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Tencent AV SDK's AVVideoCtrl: camera, screen and capture switches succeed and
 * answer on the main looper; no frame is ever delivered.
 */
public class AVVideoCtrl {

    public static class VideoFrame {
        public byte[] data;
        public int dataLen;
        public int width;
        public int height;
        public int videoFormat;
        public int stride;
        public int rotate;
        public int srcType;
        public long timeStamp;
        public String identifier;
    }

    public static class VideoFrameWithByteBuffer {
        public ByteBuffer data;
        public int dataLen;
        public int width;
        public int height;
        public int videoFormat;
        public int stride;
        public int rotate;
        public int srcType;
        public long timeStamp;
        public String identifier;
    }

    public static abstract class EnableCameraCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    public static abstract class SwitchCameraCompleteCallback {
        protected void onComplete(int cameraId, int result) {
        }
    }

    public static abstract class EnableExternalCaptureCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    public interface EnableScreenCompleteCallback {
        void onComplete(boolean enable, int result);
    }

    public static abstract class LocalVideoPreProcessCallback {
        public void onFrameReceive(VideoFrame frame) {
        }
    }

    public static abstract class RemoteScreenVideoPreviewCallback {
        public void onFrameReceive(VideoFrame frame) {
        }
    }

    public static abstract class RemoteMediaVideoPreviewCallback {
        public void onFrameReceive(VideoFrame frame) {
        }
    }

    public interface RemoteVideoPreviewCallbackWithByteBuffer {
        void onFrameReceive(VideoFrameWithByteBuffer frame);
    }

    public interface LocalVideoPreviewCallbackWithByteBuffer {
        void onFrameReceive(VideoFrameWithByteBuffer frame);
    }

    /**
     * Reports success with result 0 through AVMain.post without touching a camera, unlike the SDK,
     * which turns the camera on or off; switchCamera, enableExternalCapture and enableScreen below
     * answer the same way.
     */
    public int enableCamera(int cameraId, final boolean enable, int sendBuffer, final EnableCameraCompleteCallback callback) {
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(enable, 0);
            }
        });
        return 0;
    }

    public int switchCamera(final int cameraId, final SwitchCameraCompleteCallback callback) {
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(cameraId, 0);
            }
        });
        return 0;
    }

    public int enableExternalCapture(final boolean enable, boolean isScreen, final EnableExternalCaptureCompleteCallback callback) {
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(enable, 0);
            }
        });
        return 0;
    }

    public int enableScreen(final boolean enable, int type, final EnableScreenCompleteCallback callback) {
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(enable, 0);
            }
        });
        return 0;
    }

    public void enableVideoTransmission(boolean enable, AVCallback callback) {
        AVMain.ok(callback);
    }

    /**
     * The frame is dropped and 0 returned in this stub, as it is by fillScreenFrame, unlike the
     * SDK, which sends a filled frame into the room as local video.
     */
    public int fillExternalCaptureFrame(byte[] data, int dataLen, int stride, int width, int height, int rotate,
                                        int format, int srcType) {
        return 0;
    }

    public int fillScreenFrame(VideoFrameWithByteBuffer frame) {
        return 0;
    }

    public void inputWhiteningParam(float level) {
    }

    public void inputBeautyParam(float level) {
    }

    public void setRotation(int rotation) {
    }

    public void setLocalVideoPreProcessCallback(LocalVideoPreProcessCallback callback) {
    }

    public void setRemoteScreenVideoPreviewCallback(RemoteScreenVideoPreviewCallback callback) {
    }

    public void setRemoteMediaVideoPreviewCallback(RemoteMediaVideoPreviewCallback callback) {
    }

    public void setRemoteVideoPreviewCallbackWithByteBuffer(RemoteVideoPreviewCallbackWithByteBuffer callback) {
    }

    public void setLocalVideoPreviewCallbackWithByteBuffer(LocalVideoPreviewCallbackWithByteBuffer callback) {
    }
}
