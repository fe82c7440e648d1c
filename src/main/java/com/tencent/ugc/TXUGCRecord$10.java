package com.tencent.ugc;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

class TXUGCRecord$10 implements Runnable {
    final boolean frontCamera;
    final TXCGLSurfaceView surfaceView;
    final TXUGCRecord this$0;
    
    TXUGCRecord$10(final TXUGCRecord this$0, final TXCGLSurfaceView surfaceView, final boolean frontCamera) {
        this.this$0 = this$0;
        this.surfaceView = surfaceView;
        this.frontCamera = frontCamera;
    }
    
    @Override
    public void run() {
        if (this.this$0.mCameraCapture != null && this.surfaceView != null) {
            // Capture is stopped and rendering paused before the surface texture is swapped, so
            // capture restarts on the new surface.
            this.this$0.mCameraCapture.stopCapture();
            this.surfaceView.setRenderEnabled(false);
            this.this$0.mCameraCapture.setSurfaceTexture(this.surfaceView.getSurfaceTexture());
            // startCapture returns 0 on success; any other value clears mCapturing and raises
            // event 3.
            if (this.this$0.mCameraCapture.startCapture(this.frontCamera) == 0) {
                this.this$0.mCapturing = true;
            }
            else {
                this.this$0.mCapturing = false;
                this.this$0.callbackEvent(3, null);
            }
            this.surfaceView.setFps(this.this$0.mConfig.fps, true);
        }
        // The watermark is reapplied even when no camera or surface is present.
        this.this$0.setWatermark(this.this$0.mWatermarkBitmap, this.this$0.mTxWaterMarkRect);
    }
}
