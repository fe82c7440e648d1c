/*
 * Hides the gesture controller's root view, but only when the play controls are hidden and both
 * the time and brightness/volume overlays are already GONE.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

class GestureHideRunnable implements Runnable {
    final PlayerGestureController controller;

    GestureHideRunnable(PlayerGestureController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.mBrightOrVolumeOpView == null || controller.mTimeContainer == null || controller.rootView == null) {
            // Returns early if any of the three views is null.
            return;
        }

        if (!controller.isPlayCtrlShowed() && controller.mBrightOrVolumeOpView.getVisibility() == View.GONE && controller.mTimeContainer.getVisibility() == View.GONE) {
            controller.rootView.setVisibility(View.GONE);
        }
    }
}
