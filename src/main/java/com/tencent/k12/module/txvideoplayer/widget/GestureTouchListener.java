/*
 * Tracks whether a finger is on the view by setting gestureActive on down and clearing it on up.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final PlayerGestureController controller;

    GestureTouchListener(PlayerGestureController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            controller.gestureActive = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            controller.gestureActive = false;
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
