/*
 * Forwards TRTC rendered frames of one video type to a preview callback, whichever user sent them.
 * Each frame fills the controller's shared previewFrame in place. RemoteVideoPreviewListener
 * writes the same previewFrame, so frames handed out by both listeners refer to one object.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.base.TRtcUtil;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

class VideoPreviewRenderListener implements TRTCCloudListener.TRTCVideoRenderListener {
    final int videoType;
    final IVideoCtrl.IVideoPreviewCallback previewCallback;
    final TRTCVideoCtrlImpl ctrl;

    VideoPreviewRenderListener(TRTCVideoCtrlImpl ctrl, int videoType,
                               IVideoCtrl.IVideoPreviewCallback previewCallback) {
        this.ctrl = ctrl;
        this.videoType = videoType;
        this.previewCallback = previewCallback;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame) {

        // Only the stream type is checked, after TRtcUtil maps it to the app's video types. Frames
        // of other types are dropped without logging, and identifier is set to whichever user sent
        // the frame.
        if (TRtcUtil.changeTRtcVideoType2Edu(streamType) == videoType) {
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
