/*
 * Logs each pre-result label and path, then passes label, path and time to the helper's
 * frameCaptureListener. When no listener is set, the result is dropped after logging.
 */
package com.tencent.k12.module.studygroup.face;

import android.util.Log;

class PreResultForwarder implements FaceIdentifyInterface.PreResultCallback {
    final FaceCameraHelper helper;

    PreResultForwarder(FaceCameraHelper faceCameraHelper) {
        helper = faceCameraHelper;
    }

    @Override
    public void onPreResult(String label, String path, long time) {
        Log.d("FaceCameraHelper", "识别结果: " + label + "  " + path);
        if (helper.frameCaptureListener != null) {
            helper.frameCaptureListener.onPreResult(label, path, time);
        }
    }
}
