/*
 * Handles each has/no result: it stores it as the manager's status text, forwards it to the
 * frame-capture listener and records it in FacePreResultMgr.
 */
package com.tencent.k12.module.studygroup.face;

import com.tencent.k12.common.utils.LogUtils;

class FacePreviewHasNoResultCallback implements FaceIdentifyMgr.PreResultCallback {
    final FacePreviewMgr previewMgr;

    FacePreviewHasNoResultCallback(FacePreviewMgr mgr) {
        this.previewMgr = mgr;
    }

    @Override
    public void onPreResult(String resultHasNo, String resultFarClose, long duration) {
        // Stored first because the far/close callback reads statusText to decide whether to record
        // its own result.
        previewMgr.statusText = resultHasNo;
        LogUtils.d("FacePreviewMgr", "有无识别结果:resultHasNo = " + resultHasNo + "   resultFarClose = " + resultFarClose);
        if (previewMgr.frameCaptureListener != null) {
            previewMgr.frameCaptureListener.onPreResult(resultHasNo, resultFarClose, duration);
        }
        FacePreResultMgr.getInstance().addHasNoResult(resultHasNo);
    }
}
