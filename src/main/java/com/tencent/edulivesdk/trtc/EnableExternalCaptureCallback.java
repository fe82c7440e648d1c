/*
 * Finishes turning on external video capture after the speaker-role change. A failure is reported
 * as -2 with no controller. A success switches custom capture on and hands the caller a new
 * TRTCExternalCaptureCtrlImpl that wraps impl's trtcCloud.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class EnableExternalCaptureCallback implements IEduLive.IAVCallback {
    final TRTCVideoCtrlImpl impl;
    final IVideoCtrl.IEnableExternalCaptureCallback callback;
    final boolean enableCapture;

    EnableExternalCaptureCallback(TRTCVideoCtrlImpl impl, IVideoCtrl.IEnableExternalCaptureCallback callback, boolean enableCapture) {
        this.impl = impl;
        this.callback = callback;
        this.enableCapture = enableCapture;
    }

    @Override
    public void onComplete(int errCode, String errMsg) {
        if (errCode != 0) {
            EduLog.e("EduLive.TRtcVideoCtrlImpl",
                    "trtc enableExternalCapture changeRoleToSpeaker fail code : " + errCode + " message: " + errMsg);
            if (callback != null) {
                // Every failing role-change code becomes -2; the original code and message are
                // kept only in the log line above.
                callback.onComplete(-2, null);
            }
            return;
        }
        // Custom capture is switched on before the callback check, so it takes effect even when no
        // callback was given.
        impl.trtcCloud.enableCustomVideoCapture(true);

        if (callback == null) {
            EduLog.w("EduLive.TRtcVideoCtrlImpl", "enableExternalCapture : callback is null");
            return;
        }
        EduLog.w("EduLive.TRtcVideoCtrlImpl", "enableExternalCapture : success enable : %s", enableCapture);
        callback.onComplete(0, new TRTCExternalCaptureCtrlImpl(impl.trtcCloud));
    }
}
