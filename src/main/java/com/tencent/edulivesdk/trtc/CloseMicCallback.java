/*
 * Chains a role-change result into closing the microphone. A nonzero code is logged and passed to
 * the caller's callback with its original code and a fixed message. A zero code has the audio
 * controller disable the mic, using the same callback.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class CloseMicCallback implements IEduLive.IAVCallback{
    private static final String TAG = "EduLive.TRtcAudioCtrlImpl";

    final TRTCAudioCtrlImpl audioCtrl;
    final IEduLive.IAVCallback callback;
    CloseMicCallback(TRTCAudioCtrlImpl audioCtrl, IEduLive.IAVCallback callback) {
        this.audioCtrl = audioCtrl;
        this.callback = callback;
    }

    @Override
    public void onComplete(int code, String desc) {
        if (code != 0) {
            EduLog.w(TAG, "closeMicInternal : roomMultiCtrl is null");
            if (callback != null) {
                callback.onComplete(code, "closeMicInternal changeRoleToAudience fail");
            }
            return;
        }
        audioCtrl.enableMic(false, callback);
    }
}
