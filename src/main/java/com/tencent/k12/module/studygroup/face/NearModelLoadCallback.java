/*
 * Stores the far/close model's load result in helper.farCloseState and shows a toast: 0 counts as
 * success, and any other value as failure.
 */
package com.tencent.k12.module.studygroup.face;

import android.widget.Toast;

class NearModelLoadCallback implements FaceIdentifyInterface.ModelLoadResultCallback {
    final FaceCameraHelper helper;

    NearModelLoadCallback(FaceCameraHelper faceCameraHelper) {
        helper = faceCameraHelper;
    }

    @Override
    public void onModelLoaded(int result) {
        helper.farCloseState = result;
        if (helper.farCloseState != 0) {
            Toast.makeText(helper.context, "远近模型加载失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(helper.context, "远近模型加载成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
