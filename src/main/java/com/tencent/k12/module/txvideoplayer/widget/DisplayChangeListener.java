/*
 * Reacts to a display change by posting a DisplaySeekRunnable to the UI thread one second later;
 * that runnable hides the gesture overlays and applies any pending seek. Adding or removing a
 * display is ignored.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.hardware.display.DisplayManager;

import com.tencent.k12.common.core.ThreadMgr;

class DisplayChangeListener implements DisplayManager.DisplayListener {
    final PlayerGestureController controller;

    DisplayChangeListener(PlayerGestureController controller) {
        this.controller = controller;
    }

    @Override
    public void onDisplayAdded(int displayId) {

    }

    @Override
    public void onDisplayRemoved(int displayId) {

    }

    @Override
    public void onDisplayChanged(int displayId) {
        DisplaySeekRunnable displaySeekRunnable = new DisplaySeekRunnable(this);
        // Each change posts a new runnable and none is cancelled, so several quick changes cause
        // several runs.
        ThreadMgr.postToUIThread(displaySeekRunnable, 1000L);
    }
}
