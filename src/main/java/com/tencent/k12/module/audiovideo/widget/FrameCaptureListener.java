/*
 * Receives face camera frames and pre-check texts and posts each to the UI thread, where
 * SetBitmapRunnable and SetPreResultRunnable update the activity's preview views.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.graphics.Bitmap;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.studygroup.face.FaceCameraHelper;

class FrameCaptureListener implements FaceCameraHelper.OnFrameCapture {
    final ClassroomActivity activity;

    FrameCaptureListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCapture(Bitmap bitmap) {
        ThreadMgr.postToUIThread(new SetBitmapRunnable(this, bitmap));
    }

    @Override
    public void onPreResult(String noResultText, String farCloseText, long timestamp) {
        // The timestamp is not passed on; the time shown is read when the runnable runs.
        ThreadMgr.postToUIThread(new SetPreResultRunnable(this, noResultText, farCloseText));
    }
}
