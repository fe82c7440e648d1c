/*
 * Handles the result of an asynchronous step that runs before external capture is enabled, and
 * reports back through the caller's capture callback. On success it turns off TRTC custom video
 * capture. It then gives the caller a new TRTCExternalCaptureCtrlImpl built on the controller's
 * TRTCCloud.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

/**
 * @brief switchRole属性修改回调
 */
class TRTCEnableCaptureCallback implements IEduLive.IAVCallback {
    final TRTCVideoCtrlImpl videoCtrl;
    final IVideoCtrl.IEnableExternalCaptureCallback captureCallback;
    final boolean enableCapture;

    TRTCEnableCaptureCallback(TRTCVideoCtrlImpl videoCtrl, IVideoCtrl.IEnableExternalCaptureCallback captureCallback, boolean enableCapture) {
        this.videoCtrl = videoCtrl;
        this.captureCallback = captureCallback;
        this.enableCapture = enableCapture;
    }

    @Override
    public void onComplete(int errCode, String errMsg) {
        if(errCode != 0) {
            EduLog.e("EduLive.TRtcVideoCtrlImpl", "trtc enableExternalCapture changeRoleToAudience fail " +
                    "code : " + errCode + " message: " + errMsg);
            // Any non-zero errCode reaches the caller as -2 with no capture controller. The
            // original code and message only go to the log.
            if (captureCallback != null) {
                captureCallback.onComplete(-2, null);
            }
            return;
        }

        // 结束本地采集
        videoCtrl.trtcCloud.enableCustomVideoCapture(false);
        if (captureCallback == null) {
            EduLog.w("EduLive.TRtcVideoCtrlImpl",
                    "enableExternalCapture : callback is null");
            return;
        }

        // The enableCapture flag affects only this log line; the result passed to the callback
        // does not depend on it.
        EduLog.w("EduLive.TRtcVideoCtrlImpl", "enableExternalCapture : success enable : %s", enableCapture);

        //构造外部采集回调
        captureCallback.onComplete(0, new TRTCExternalCaptureCtrlImpl(videoCtrl.trtcCloud));
    }
}
