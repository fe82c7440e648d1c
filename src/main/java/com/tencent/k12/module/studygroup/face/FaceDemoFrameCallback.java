/*
 * Receives captured frames and results from the camera helper for the demo activity: it shows each
 * bitmap in the preview image and passes each result to the UI.
 */
package com.tencent.k12.module.studygroup.face;

import android.graphics.Bitmap;

class FaceDemoFrameCallback implements FaceCameraHelper.OnFrameCapture {
    final FaceDemoActivity activity;

    FaceDemoFrameCallback(FaceDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCapture(Bitmap bitmap) {
        activity.previewImage.setImageBitmap(bitmap);
    }

    @Override
    public void onPreResult(String resultHasNo, String resultFarClose, long timeCost) {
        // Results can arrive off the UI thread, so the view updates are posted through
        // runOnUiThread.
        activity.runOnUiThread(new FaceDemoResultRunnable(this, resultHasNo, resultFarClose, timeCost));
    }
}
