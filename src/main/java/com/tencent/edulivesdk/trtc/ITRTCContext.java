/*
 * Declares the TRTC room context on top of IContext. It covers setup (createTRtcContext, init and
 * enterRoom), remote audio muting and the display and encoding settings of video. init reports
 * completion or the failed ErrorModule step through ITRtcContextInitCallback.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edulivesdk.adapt.IContext;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.av.ErrorModule;

/**
 * Room context of the TRTC backend.
 */
public interface ITRTCContext extends IContext {

    boolean createTRtcContext();

    void init(ILiveConfig liveConfig, ITRtcContextInitCallback callback);

    void enterRoom();

    void muteAllRemoteStreams(boolean mute);

    void muteTeacherRemoteAudio(boolean mute);

    void setVideoViewMirror(String uin, boolean mirror);

    void setFillMode(String uin, int srcType, boolean fill);

    void setVideoRotation(String userId, int rotate);

    void setVideoResolution(int resolution);

    void setVideoFps(int fps);

    void setVideoBitrate(int bitrate);

    void setVideoResolutionMode(int mode);

    void setGSensorMode(int mode);

    /**
     * The snapshot result arrives through the given SnapshotListener, not as a return value.
     */
    void snapshotVideo(String userId, int streamType, IVideoCtrl.SnapshotListener callback);

    /**
     * onError carries the failed ErrorModule step together with the SDK's code and message.
     */
    interface ITRtcContextInitCallback {
        void onComplete();

        void onError(ErrorModule errorModule, int errCode, String errMsg);
    }
}
