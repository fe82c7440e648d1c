/*
 * Copies pending render rotation and camera orientation into the record's config, and resets each
 * pending field to -1 once it is applied.
 */
package com.tencent.ugc;

class ApplyPendingRotationTask implements Runnable {
    final TXUGCRecord record;
    
    ApplyPendingRotationTask(final TXUGCRecord record) {
        this.record = record;
    }
    
    @Override
    public void run() {
        // -1 means nothing is pending. Only the camera orientation is also pushed to the capture
        // object.
        if (this.record.mRenderRotationReadyChange != -1) {
            this.record.mConfig.renderRotation = this.record.mRenderRotationReadyChange;
            this.record.mRenderRotationReadyChange = -1;
        }
        if (this.record.mCameraOrientationReadyChange != -1) {
            this.record.mConfig.cameraOrientation = this.record.mCameraOrientationReadyChange;
            this.record.mCameraCapture.setCameraOrientation(this.record.mConfig.cameraOrientation);
            this.record.mCameraOrientationReadyChange = -1;
        }
    }
}
