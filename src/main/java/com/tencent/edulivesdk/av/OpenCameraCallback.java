/*
 * Runs after the role change to speaker that openCamera requests. On success it registers the self
 * identifier (account uin plus "_1") with the renderer and asks the AV video control to enable the
 * camera. EnableCameraCallback finishes the job and reads this object's camera id, video control
 * and caller callback. On failure the role-change error is passed straight to the caller.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class OpenCameraCallback implements IEduLive.IAVCallback {
    OpenCameraCallback(VideoCtrlImpl videoCtrl, boolean needSendBuffer, int cameraId, IEduLive.IAVCallback callback) {
        this.videoCtrl = videoCtrl;
        this.needSendBuffer = needSendBuffer;
        this.cameraId = cameraId;
        this.callback = callback;
    }

    final VideoCtrlImpl videoCtrl;
    final boolean needSendBuffer;
    final int cameraId;
    final IEduLive.IAVCallback callback;
    @Override
    public void onComplete(int error, String message) {
        if (error == 0) {
            EduLog.d("EduLive.VideoCtrlImpl", "openCamera changeRoleToSpeaker success  enableCamera needSendData :" + needSendBuffer);
            String identifier = EduFramework.getAccountManager().getUin() + "_1";
            GraphicRendererMgr.getInstance().setSelfId(identifier);
            // true maps to 1 and false to 2, the int form the enableCamera call takes.
            int needSendBuffer_int = needSendBuffer ? 1 : 2;
            int ret = videoCtrl.videoCtrl.enableCamera(cameraId, true, needSendBuffer_int, new EnableCameraCallback(this, identifier));
            // A non-zero return from enableCamera is reported to the caller right away rather than
            // through EnableCameraCallback.
            if (ret != 0 && callback != null) {
                callback.onComplete(ret, "openCamera mAVVideoCtrl.enableCamera ret != 0 fail");
            }
        } else {
            if (callback != null) {
                callback.onComplete(error, message);
            }
        }
    }
}
