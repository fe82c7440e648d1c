/*
 * Passes audio frames from the RTC engine to preview callbacks held by the audio controller. For
 * local processed frames and remote user frames, it puts the frame's data into a frame object kept
 * on the controller, adding the user id for remote frames, and hands that object to the matching
 * callback. If the frame or the callback is missing while the matching registered flag is set, it
 * logs an error. The parent handler runs after every frame either way.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.av.DefaultTrtcAudioFrameListener;
import com.tencent.trtc.TRTCCloudDef;

class LocalAudioFrameListener extends DefaultTrtcAudioFrameListener {
    private static final String TAG = "EduLive.TRtcAudioCtrlImpl";

    final TRTCAudioCtrlImpl audioCtrl;
    LocalAudioFrameListener(TRTCAudioCtrlImpl audioCtrl) {
        this.audioCtrl = audioCtrl;
    }

    @Override
    public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
        if(trtcAudioFrame != null && audioCtrl.localAudioPreviewCallback != null){
            // The controller's frame object is refilled on each call, so a callback that keeps it
            // will see its data replaced by later frames.
            audioCtrl.localAudioFrame.data = trtcAudioFrame.d;
            audioCtrl.localAudioPreviewCallback.onFrameReceive(audioCtrl.localAudioFrame);
        }else if(audioCtrl.localAudioRegistered){
            EduLog.e(TAG, "onLocalProcessedAudioFrame : avFrame is null");
        }
        super.onLocalProcessedAudioFrame(trtcAudioFrame);
    }

    @Override
    public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String userId) {
        if(trtcAudioFrame != null && audioCtrl.remoteAudioPreviewCallback != null) {
            audioCtrl.remoteAudioFrame.data = trtcAudioFrame.d;
            audioCtrl.remoteAudioFrame.uid = userId;
            audioCtrl.remoteAudioPreviewCallback.onFrameReceive(audioCtrl.remoteAudioFrame);
        }else if(audioCtrl.remoteAudioRegistered){
            EduLog.e(TAG, "onRemoteUserAudioFrame : avFrame is null");
        }
        super.onRemoteUserAudioFrame(trtcAudioFrame, userId);
    }
}
