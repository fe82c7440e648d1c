/*
 * Deferred camera open that VideoCtrlImpl.enableCamera posts to the UI handler after attaching the
 * preview view; it calls openCamera and then sets cameraOpen.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edulivesdk.adapt.IEduLive;

class OpenCameraTask implements Runnable {
    OpenCameraTask(VideoCtrlImpl mLiveVideoCtrl, int cameraId, boolean needSendBuffer, IEduLive.IAVCallback callback) {
        this.mLiveVideoCtrl = mLiveVideoCtrl;
        this.cameraId = cameraId;
        this.needSendBuffer = needSendBuffer;
        this.callback = callback;
    }

    final VideoCtrlImpl mLiveVideoCtrl;
    final int cameraId;
    final boolean needSendBuffer;
    final IEduLive.IAVCallback callback;


    @Override
    public void run() {
        mLiveVideoCtrl.openCamera(cameraId, needSendBuffer, callback);
        // cameraOpen becomes true as soon as openCamera returns, before its asynchronous role
        // change and camera enable have reported, and also when openCamera returned early with -2
        // or -3.
        mLiveVideoCtrl.cameraOpen = true;
    }
}
