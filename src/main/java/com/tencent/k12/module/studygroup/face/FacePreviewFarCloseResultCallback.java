/*
 * Handles each far/close result: it logs it and forwards it to the frame-capture listener. It
 * records the result only while the latest has/no status reports a person present.
 */
package com.tencent.k12.module.studygroup.face;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;

class FacePreviewFarCloseResultCallback implements FaceIdentifyMgr.PreResultCallback {
    final FacePreviewMgr previewMgr;

    FacePreviewFarCloseResultCallback(FacePreviewMgr mgr) {
        this.previewMgr = mgr;
    }

    @Override
    public void onPreResult(String resultHasNo, String resultFarClose, long duration) {
        LogUtils.d("FacePreviewMgr", "远近识别结果:resultHasNo = " + resultHasNo + "   resultFarClose = " + resultFarClose);
        if (previewMgr.frameCaptureListener != null) {
            previewMgr.frameCaptureListener.onPreResult(resultHasNo, resultFarClose, duration);
        }
        // statusText is set by the has/no result callback. When it is empty or lacks the marker
        // text, far/close results are forwarded but not added to FacePreResultMgr.
        if (!TextUtils.isEmpty(previewMgr.statusText) && previewMgr.statusText.contains("有人")) {
            FacePreResultMgr.getInstance().addFarCloseResult(resultFarClose);
        }
    }
}
