/*
 * Restarts camera capture on the given surface with the chosen camera, then reapplies the record's
 * watermark.
 */
package com.tencent.ugc;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

class RestartCaptureTask implements Runnable {
    final boolean frontCamera;
    final TXCGLSurfaceView surfaceView;
    final TXUGCRecord record;
    
    RestartCaptureTask(final TXUGCRecord record, final TXCGLSurfaceView surfaceView, final boolean frontCamera) {
        this.record = record;
        this.surfaceView = surfaceView;
        this.frontCamera = frontCamera;
    }
    
    @Override
    public void run() {
        if (this.record.mCameraCapture != null && this.surfaceView != null) {
            this.record.mCameraCapture.stopCapture();
            this.surfaceView.setRenderEnabled(false);
            this.record.mCameraCapture.setSurfaceTexture(this.surfaceView.getSurfaceTexture());
            // startCapture returns 0 on success; otherwise mCapturing is cleared and event 3 is
            // sent through callbackEvent.
            if (this.record.mCameraCapture.startCapture(this.frontCamera) == 0) {
                this.record.mCapturing = true;
            }
            else {
                this.record.mCapturing = false;
                this.record.callbackEvent(3, null);
            }
            // The frame rate is set from the config whether or not capture started.
            this.surfaceView.setFps(this.record.mConfig.fps, true);
        }
        // The watermark is reapplied even when the camera or the surface is null.
        this.record.setWatermark(this.record.mWatermarkBitmap, this.record.mTxWaterMarkRect);
    }
}
