/*
 * Deferred start of the camera preview: when run, it calls the activity's startCameraView.
 */
package com.tencent.k12.module.camera;

class InitCameraRunnable implements Runnable {

    final CameraActivity activity;

    InitCameraRunnable(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCameraView();
    }
}
