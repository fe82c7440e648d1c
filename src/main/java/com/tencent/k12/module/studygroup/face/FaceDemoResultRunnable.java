/*
 * Carries one set of identification results onto the UI thread and writes them into the demo
 * activity's two result labels, then records the frame time.
 */
package com.tencent.k12.module.studygroup.face;

import android.text.TextUtils;

class FaceDemoResultRunnable implements Runnable {
    final FaceDemoFrameCallback frameCallback;
    final String resultHasNo;
    final String resultFarClose;
    final long timeCost;

    FaceDemoResultRunnable(FaceDemoFrameCallback frameCallback, String resultHasNo, String resultFarClose, long timeCost) {
        this.frameCallback = frameCallback;
        this.resultHasNo = resultHasNo;
        this.resultFarClose = resultFarClose;
        this.timeCost = timeCost;
    }

    @Override
    public void run() {
        // A null or empty result leaves its label showing the previous value, so each label keeps
        // the last non-empty result.
        if (frameCallback.activity.hasNoResultText != null && !TextUtils.isEmpty(resultHasNo)) {
            frameCallback.activity.hasNoResultText.setText(resultHasNo);
        }
        if (frameCallback.activity.farCloseResultText != null && !TextUtils.isEmpty(resultFarClose)) {
            frameCallback.activity.farCloseResultText.setText(resultFarClose);
        }
        // The time is recorded even when both results were empty.
        frameCallback.activity.recordFrameTime(timeCost);
    }
}
