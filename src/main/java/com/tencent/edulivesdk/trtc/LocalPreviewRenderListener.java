/*
 * Turns each locally rendered TRTC video frame into the controller's shared localPreviewFrame and
 * hands it to the preview callback. The same frame object is filled in place for every frame. A
 * receiver that keeps it past the callback sees it overwritten by the next frame.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

class LocalPreviewRenderListener implements TRTCCloudListener.TRTCVideoRenderListener {

    final IVideoCtrl.IVideoPreviewCallback previewCallback;
    final TRTCVideoCtrlImpl ctrl;

    LocalPreviewRenderListener(TRTCVideoCtrlImpl ctrl, IVideoCtrl.IVideoPreviewCallback previewCallback) {
        this.ctrl = ctrl;
        this.previewCallback = previewCallback;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame) {
        if (trtcVideoFrame != null && previewCallback != null) {
            ctrl.localPreviewFrame.dataLength = trtcVideoFrame.d.length;
            // The frame's byte array is assigned by reference, and dataLength is taken from that
            // same array's length, so the two match.
            ctrl.localPreviewFrame.data = trtcVideoFrame.d;
            ctrl.localPreviewFrame.width = trtcVideoFrame.f;
            ctrl.localPreviewFrame.height = trtcVideoFrame.g;
            ctrl.localPreviewFrame.colorFormat = trtcVideoFrame.a;
            ctrl.localPreviewFrame.identifier = userId;
            ctrl.localPreviewFrame.timeStamp = trtcVideoFrame.h;
            ctrl.localPreviewFrame.rotation = trtcVideoFrame.i;
            previewCallback.onFrameReceive(ctrl.localPreviewFrame);
        } else {
            EduLog.e("EduLive.TRtcVideoCtrlImpl", "setLocalPreviewCallback : avFrame is null");
        }
    }
}
