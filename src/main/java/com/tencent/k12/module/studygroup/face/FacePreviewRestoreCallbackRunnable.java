/*
 * Runs on the UI thread to attach the preview manager's frame callback to the video controller
 * again, so one more frame is delivered.
 */
package com.tencent.k12.module.studygroup.face;

import com.tencent.k12.common.utils.LogUtils;

class FacePreviewRestoreCallbackRunnable implements Runnable {
    final FacePreviewLoopRunnable loopRunnable;

    FacePreviewRestoreCallbackRunnable(FacePreviewLoopRunnable loopRunnable) {
        this.loopRunnable = loopRunnable;
    }

    @Override
    public void run() {
        // When the live manager or its controller is null, nothing is attached and no frame comes
        // for this pass.
        if (loopRunnable.previewMgr.eduLive == null || loopRunnable.previewMgr.eduLive.getVideoCtrl() == null) {
            LogUtils.d("FacePreviewMgr", "mEduLiveManager == null || mEduLiveManager.getVideoCtrl() == null, return");
            return;
        }
        loopRunnable.previewMgr.eduLive.getVideoCtrl().setLocalPreviewCallback(loopRunnable.previewMgr.previewCallback);
    }
}
