/*
 * Adapts the controller to the video gesture handler. It reports the drawing view's size, applies
 * zoom scale changes to the player, and passes touch events on to the controller's gesture
 * detector.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.MotionEvent;

import com.tencent.k12.module.audiovideo.video.VideoGestureHandler;

class VideoZoneGestureAdapter implements VideoGestureHandler.VideoZoneGestureListener {

    final PlayerGestureController controller;

    /**
     * @param controller 手势监听控制器
     */
    VideoZoneGestureAdapter(PlayerGestureController controller ) {
        this.controller = controller;
    }

    @Override
    public int getWidth() {
        // A missing drawing view is reported as size 0, here and in getHeight.
        return controller.drawingView == null ? 0 : controller.drawingView.getWidth();
    }

    @Override
    public int getHeight() {
        return controller.drawingView == null ? 0 : controller.drawingView.getHeight();
    }

    @Override
    public void updateScale(int centerX, int centerY, float scale) {
        if (controller.player != null) {
            controller.player.setVideoScale(centerX, centerY, scale);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Masking with ACTION_MASK drops the pointer index so only the action type is compared.
        // endGesture runs on the final finger lift, before the detector sees that event.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            controller.endGesture();
        }
        controller.mGestureDetector.onTouchEvent(event);
    }

}
