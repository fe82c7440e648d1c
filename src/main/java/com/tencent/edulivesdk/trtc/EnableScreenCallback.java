/*
 * Starts or stops screen sharing once the speaker-role change behind it has completed. A failed
 * role change is reported to the caller as -2 with a null message, and nothing else happens. On
 * success the caller's callback is parked in impl.screenCallback. Capture is then either started
 * with a fixed encoder setup or stopped.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.trtc.TRTCCloudDef;

class EnableScreenCallback implements IEduLive.IAVCallback {
    final TRTCVideoCtrlImpl impl;
    final IEduLive.IAVCallback callback;
    final boolean enableScreen;

    EnableScreenCallback(TRTCVideoCtrlImpl impl, IEduLive.IAVCallback callback, boolean enable) {
        this.impl = impl;
        this.callback = callback;
        this.enableScreen = enable;
    }

    @Override
    public void onComplete(int errCode, String errMsg) {
        if (errCode != 0) {
            EduLog.e("EduLive.TRtcVideoCtrlImpl", "trtc enableScreen changeRoleToSpeaker fail code : " + errCode + " message: " + errMsg);
            if (callback != null) {
                callback.onComplete(-2, null);
            }
            return;
        }
        // Stored before starting or stopping, so impl.screenCallback is in place for any later
        // completion report; the start branch does not call it here.
        impl.screenCallback = callback;
        if (enableScreen) {
            TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
            // The encoder fields get fixed values, while the share params object keeps its
            // defaults.
            encParam.a = 112;
            encParam.c = 10;
            encParam.f = false;
            encParam.d = 1200;
            TRTCCloudDef.TRTCScreenShareParams screenSharePara = new TRTCCloudDef.TRTCScreenShareParams();
            EduLog.w("EduLive.TRtcVideoCtrlImpl", "enableScreen : isEnable startScreenCapture");
            impl.trtcCloud.startScreenCapture(encParam, screenSharePara);
        } else {
            EduLog.w("EduLive.TRtcVideoCtrlImpl", "enableScreen : stopScreenCapture");
            impl.trtcCloud.stopScreenCapture();
            // When stopping while impl.screenCapturing is already false, success is reported at
            // once through the stored callback.
            if (!impl.screenCapturing && impl.screenCallback != null) {
                impl.screenCallback.onComplete(0, "stopScreenCapture success");
            }
        }
        EduLog.w("EduLive.TRtcVideoCtrlImpl", "enableScreen : success enable %s", enableScreen);
    }
}
