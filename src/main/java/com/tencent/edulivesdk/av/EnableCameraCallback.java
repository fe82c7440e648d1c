/*
 * Handles the last step of opening the camera, once the AV SDK reports the enableCamera outcome. A
 * non-zero code goes straight to the caller's callback. Otherwise the video rotation is set from
 * the camera id held by the OpenCameraCallback, and the GL renderer for the self identifier is
 * flushed. The caller then gets code 0 when result is true, or the raw code when it is false.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edu.utils.EduLog;

class EnableCameraCallback extends AVVideoCtrl.EnableCameraCompleteCallback {

    EnableCameraCallback(OpenCameraCallback openCameraCallback, String identifier) {
        this.openCameraCallback = openCameraCallback;
        this.identifier = identifier;
    }

    final OpenCameraCallback openCameraCallback;
    final String identifier;

    @Override
    protected void onComplete(boolean result, int errCode) {
        super.onComplete(result, errCode);
        EduLog.w("EduLive.VideoCtrlImpl", "openCamera EnableCameraCompleteCallback:" + result + "  code:" + errCode);
        if (errCode != 0) {
            EduLog.e("EduLive.VideoCtrlImpl", "openCamera fail");
            if (openCameraCallback.callback != null) {
                openCameraCallback.callback.onComplete(errCode, "openCamera fail");
            }
            return;
        }
        // Camera id 0 sets rotation 270 and id 1 sets rotation 0; any other id leaves the rotation
        // unchanged.
        if (openCameraCallback.cameraId == 0) {
            openCameraCallback.videoCtrl.videoCtrl.setRotation(270);
            EduLog.d("EduLive.VideoCtrlImpl", "getVideoCtrl().setRotation(270)");
        } else if (openCameraCallback.cameraId == 1) {
            openCameraCallback.videoCtrl.videoCtrl.setRotation(0);
            EduLog.d("EduLive.VideoCtrlImpl", "getVideoCtrl().setRotation(0)");
        }
        GraphicRendererMgr.getInstance().flushGlRender(identifier);
        // This point is reached only with errCode 0, so a false result reports code 0 with an
        // empty message through the second branch.
        if (openCameraCallback.callback != null && result) {
            openCameraCallback.callback.onComplete(0, "open Camera Success");
        } else if (openCameraCallback.callback != null) {
            openCameraCallback.callback.onComplete(errCode, "");
        }
    }
}
