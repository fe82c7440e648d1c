/*
 * Chains a speaker role-change result into opening the microphone. A nonzero code is logged and
 * reported to the caller's callback as -2, with the original code and message placed in the text.
 * A zero code has the audio controller enable the mic with the same callback.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class OpenMicCallback implements IEduLive.IAVCallback{
    private static final String TAG = "EduLive.TRtcAudioCtrlImpl";

    final TRTCAudioCtrlImpl audioCtrl;
    final IEduLive.IAVCallback callback;
    OpenMicCallback(TRTCAudioCtrlImpl audioCtrl, IEduLive.IAVCallback callback) {
        this.audioCtrl = audioCtrl;
        this.callback = callback;
    }

    @Override
    public void onComplete(int code, String desc) {
        if (code != 0) {
            EduLog.e(TAG, "openMicInternal : roomMultiCtrl is null");
            if (callback != null) {
                callback.onComplete(-2, "openMicInternal changeRoleToSpeaker fail code :" + code + " message :" + desc);
            }
            return;
        }

        audioCtrl.enableMic(true, callback);
    }
}
