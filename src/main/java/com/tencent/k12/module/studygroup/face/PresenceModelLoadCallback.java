/*
 * Stores the has/no model's load result in helper.hasNoState and shows a toast: 0 counts as
 * success, and any other value as failure.
 */
package com.tencent.k12.module.studygroup.face;

import android.widget.Toast;

class PresenceModelLoadCallback implements FaceIdentifyInterface.ModelLoadResultCallback {
    final FaceCameraHelper helper;

    PresenceModelLoadCallback(FaceCameraHelper faceCameraHelper) {
        helper = faceCameraHelper;
    }

    @Override
    public void onModelLoaded(int result) {
        helper.hasNoState = result;
        if (helper.hasNoState != 0) {
            Toast.makeText(helper.context, "有无模型加载失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(helper.context, "有无模型加载成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
