package com.tencent.edulivesdk.adapt;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.trtc.TRTCCloudDef;

import java.nio.ByteBuffer;

/**
 * Camera, screen share and video frame access of a live backend.
 */
public interface IVideoCtrl {

    void enableCamera(int cameraId, boolean isEnable, boolean isMyself, IEduLive.IAVCallback async);

    void closeCameraWithoutCloseSpeaker(int cameraId, IEduLive.IAVCallback async);

    void switchCamera(int cameraId, IEduLive.IAVCallback async);

    void enableScreen(boolean isEnable, IEduLive.IAVCallback async);

    void setScreenCaptureData(ScreenFrame videoFrame);

    void enableVideoTransmission(boolean enable, IEduLive.IAVCallback async);

    void enableExternalCapture(boolean enable, IEnableExternalCaptureCallback async);

    void setWhitenessLevel(float level);

    void setBeautyLevel(float level);

    void setRotation(int rotation);

    void setVideoPreviewCallback(String identifier, int sourceType, IVideoPreviewCallback callback);

    void setVideoPreviewCallback(int sourceType, IVideoPreviewCallback callback);

    void setLocalPreviewCallback(IVideoPreviewCallback callback);

    void registerLocalVideoProcessCallback(boolean needPreProcess, ILocalVideoProcessCallback callback);

    void unRegisterLocalVideoProcessCallback();

    void snapshotVideo(String identifier, int type, SnapshotListener listener);

    void setCustomSelfPreviewParent(ViewGroup viewGroup);

    /**
     * One decoded frame. The backend reuses the object, so a receiver copies what it keeps.
     */
    class VideoFrame {
        public byte[] data;
        public int dataLen;
        public int dataLength;
        public int width;
        public int height;
        public int stride;
        public int videoFormat;
        public int colorFormat;
        public int rotation;
        public long timeStamp;
        public int srcType;
        public String identifier;
        /**
         * Set when the frame is a GL texture instead of a buffer.
         */
        public TRTCCloudDef.TRTCTexture texture;
    }

    /**
     * A captured screen image handed in for screen share.
     */
    class ScreenFrame {
        public ByteBuffer data;
        public int stride;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
    }

    /**
     * The local frame before it is sent: videoFrame from the AV SDK, or a (in) and b (out) from TRTC.
     */
    class LocalVideoProcessFrame {
        public AVVideoCtrl.VideoFrame videoFrame;
        public TRTCCloudDef.TRTCVideoFrame a;
        public TRTCCloudDef.TRTCVideoFrame b;
    }

    interface IVideoPreviewCallback {
        void onFrameReceive(VideoFrame frame);
    }

    interface ILocalVideoProcessCallback {
        void onError(int errCode, String errMsg);

        void onGLContextCreated();

        void onProcessVideoFrame(LocalVideoProcessFrame frame);

        void onGLContextDestory();
    }

    interface IEnableExternalCaptureCallback {
        void onComplete(int errCode, IExternalCaptureCtrl captureCtrl);
    }

    interface SnapshotListener {
        void onSnapshotComplete(Bitmap bitmap);
    }
}
