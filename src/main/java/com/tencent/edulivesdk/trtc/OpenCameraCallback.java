/*
 * Finishes opening the camera after the speaker-role change. On success the context opens the
 * camera for streamType, and if video was not requested the local video is muted so the camera
 * runs without sending. On failure only the caller's callback hears of it, with the role-change
 * code and a fixed message. The success path does not invoke that callback here.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class OpenCameraCallback implements IEduLive.IAVCallback {
    final TRTCVideoCtrlImpl impl;
    final IEduLive.IAVCallback callback;
    final int streamType;
    final boolean enableVideo;

    OpenCameraCallback(TRTCVideoCtrlImpl impl, IEduLive.IAVCallback callback, int streamType, boolean enableVideo) {
        this.impl = impl;
        this.callback = callback;
        this.streamType = streamType;
        this.enableVideo = enableVideo;
    }

    @Override
    public void onComplete(int errCode, String errMsg) {
        if (errCode == 0) {
            EduLog.d("EduLive.TRtcVideoCtrlImpl", "openCamera : changeRoleToSpeaker is success");
            impl.trtcContext.processOpenCamera(streamType);
            // This call is only reached with enableVideo false, so it always mutes; the log line
            // below then reports Paused, or Resumed otherwise.
            if (!enableVideo) {
                impl.trtcCloud.muteLocalVideo(!enableVideo);
            }
            EduLog.w("EduLive.TRtcVideoCtrlImpl", "trtc openCamera mute LocalVideo enable  %s: ", (!enableVideo) ? "Paused" : "Resumed");
        } else {
            if (callback != null) {
                callback.onComplete(errCode, "openCamera changeRoleToSpeaker failed");
            }
            EduLog.e("EduLive.TRtcVideoCtrlImpl", "openCamera : changeRoleToSpeaker is failed");
        }
    }
}
