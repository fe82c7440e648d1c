/*
 * Posted after each frame to detach the local preview callback, so the video controller stops
 * delivering frames until the loop attaches it again.
 */
package com.tencent.k12.module.studygroup.face;

class FacePreviewClearCallbackRunnable implements Runnable {
    final FacePreviewFrameCallback frameCallback;

    FacePreviewClearCallbackRunnable(FacePreviewFrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    @Override
    public void run() {
        // If the live manager or its video controller is gone, there is nothing to detach.
        if (frameCallback.previewMgr.eduLive == null || frameCallback.previewMgr.eduLive.getVideoCtrl() == null) {
            return;
        }
        frameCallback.previewMgr.eduLive.getVideoCtrl().setLocalPreviewCallback(null);
    }
}
