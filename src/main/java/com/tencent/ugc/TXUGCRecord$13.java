package com.tencent.ugc;

class TXUGCRecord$13 implements Runnable {
    final TXUGCRecord this$0;
    
    TXUGCRecord$13(final TXUGCRecord this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        // -1 means no pending change; each pending value is applied once, then reset to -1.
        if (this.this$0.mRenderRotationReadyChange != -1) {
            this.this$0.mConfig.renderRotation = this.this$0.mRenderRotationReadyChange;
            this.this$0.mRenderRotationReadyChange = -1;
        }
        if (this.this$0.mCameraOrientationReadyChange != -1) {
            this.this$0.mConfig.cameraOrientation = this.this$0.mCameraOrientationReadyChange;
            // Only orientation is pushed to the camera; render rotation is stored in the config
            // alone.
            this.this$0.mCameraCapture.setCameraOrientation(this.this$0.mConfig.cameraOrientation);
            this.this$0.mCameraOrientationReadyChange = -1;
        }
    }
}
