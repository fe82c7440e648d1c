/*
 * Forwards pre-identification results from the face identification interface to the camera
 * helper's frame-capture listener, logging every result even when no listener is attached.
 */
package com.tencent.k12.module.studygroup.face;

import android.util.Log;

class CameraPreResultForwarder implements FaceIdentifyInterface.PreResultCallback {
    final FaceCameraHelper cameraHelper;

    CameraPreResultForwarder(FaceCameraHelper helper) {
        this.cameraHelper = helper;
    }

    @Override
    public void onPreResult(String resultHasNo, String resultFarClose, long timeCost) {
        Log.d("FaceCameraHelper", "识别结果: " + resultHasNo + "  " + resultFarClose);
        // The listener is read on each call, so results arriving while it is null are dropped, not
        // queued.
        if (cameraHelper.frameCaptureListener != null) {
            cameraHelper.frameCaptureListener.onPreResult(resultHasNo, resultFarClose, timeCost);
        }
    }
}
