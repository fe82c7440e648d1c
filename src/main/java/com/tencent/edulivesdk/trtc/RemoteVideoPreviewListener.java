/*
 * Forwards remotely rendered TRTC frames to a preview callback, but only those from one user with
 * one video type. TRtcUtil maps the TRTC stream type to the app's video type before the
 * comparison. Matching frames are written into the controller's previewFrame and passed on.
 * VideoPreviewRenderListener fills that same object.
 */
package com.tencent.edulivesdk.trtc;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.base.TRtcUtil;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

class RemoteVideoPreviewListener implements TRTCCloudListener.TRTCVideoRenderListener {

    final int videoType;
    final String userId;
    final IVideoCtrl.IVideoPreviewCallback previewCallback;
    final TRTCVideoCtrlImpl ctrl;

    RemoteVideoPreviewListener(TRTCVideoCtrlImpl ctrl, int videoType, String userId,
                               IVideoCtrl.IVideoPreviewCallback previewCallback) {
        this.ctrl = ctrl;
        this.videoType = videoType;
        this.userId = userId;
        this.previewCallback = previewCallback;
    }

    @Override
    public void onRenderVideoFrame(String uid, int streamType, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame) {

        // Frames that fail either test are dropped silently. A null frame or callback is logged
        // only once both tests pass. TextUtils.equals treats two nulls as equal.
        if (TRtcUtil.changeTRtcVideoType2Edu(streamType) == videoType
                && TextUtils.equals(userId, uid)) {
            if (trtcVideoFrame != null && previewCallback != null) {
                ctrl.previewFrame.dataLength = trtcVideoFrame.d.length;
                ctrl.previewFrame.data = trtcVideoFrame.d;
                ctrl.previewFrame.width = trtcVideoFrame.f;
                ctrl.previewFrame.height = trtcVideoFrame.g;
                ctrl.previewFrame.colorFormat = trtcVideoFrame.a;
                ctrl.previewFrame.identifier = userId;
                ctrl.previewFrame.rotation = trtcVideoFrame.i;
                previewCallback.onFrameReceive(ctrl.previewFrame);
            } else {
                EduLog.e("EduLive.TRtcVideoCtrlImpl", "setVideoPreviewCallback : avFrame is null");
            }
        }
    }
}
