/*
 * Receives the has/no model load result and stores it on the preview manager. In debug builds, or
 * when appType is 1002, it also shows a toast.
 */
package com.tencent.k12.module.studygroup.face;

import android.widget.Toast;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;

class FacePreviewHasNoModelCallback implements FaceIdentifyMgr.ModelResultCallback {
    final FacePreviewMgr previewMgr;

    FacePreviewHasNoModelCallback(FacePreviewMgr mgr) {
        this.previewMgr = mgr;
    }

    @Override
    public void onModelLoaded(int result) {
        // Stored before the toast check, so the result is kept whether or not a toast is shown. 0
        // means success.
        previewMgr.presenceResult = result;
        // The toast branch treats any non-zero result as a load failure.
        if (BuildDef.debug || KernelConfig.appType == 1002) {
            if (previewMgr.presenceResult != 0) {
                Toast.makeText(AppRunTime.getInstance().getCurrentActivity(), "有无模型加载失败！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AppRunTime.getInstance().getCurrentActivity(), "有无模型加载成功！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
