/*
 * Completes a camera close after the role change it depends on. On success the context records the
 * close through processCloseCamera(1) before the caller is told. On failure the caller gets the
 * role-change error code. Either way the message passed on is a fixed string, not errMsg.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class CloseCameraCallback implements IEduLive.IAVCallback {
    final TRTCVideoCtrlImpl impl;
    final IEduLive.IAVCallback callback;

    CloseCameraCallback(TRTCVideoCtrlImpl impl, IEduLive.IAVCallback callback) {
        this.impl = impl;
        this.callback = callback;
    }

    @Override
    public void onComplete(int errCode, String errMsg) {
        if (errCode == 0) {
            impl.trtcContext.processCloseCamera(1);
            if (callback != null) {
                callback.onComplete(errCode, "closeCamera success");
            }
        } else {
            if (callback != null) {
                callback.onComplete(errCode, "closeCamera changeRoleToSpeaker fail");
            }
            EduLog.e("EduLive.TRtcVideoCtrlImpl", "closeCamera : changeRoleToSpeaker is failed");
        }
    }
}
