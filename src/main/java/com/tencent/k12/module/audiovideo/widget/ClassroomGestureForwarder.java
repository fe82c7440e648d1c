/*
 * Turns callbacks from an Android GestureDetector into classroom actions on detector.listener. A
 * scroll goes through detector.gestureHandler together with the listener, a confirmed single tap
 * switches fullscreen, and a double tap goes to onDoubleTap. Each handler leaves the gesture
 * unconsumed while no listener is set.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClassroomGestureForwarder extends GestureDetector.SimpleOnGestureListener {
    final ClassroomGestureDetector detector;

    ClassroomGestureForwarder(ClassroomGestureDetector detector) {
        super();
        this.detector = detector;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Returning false when no listener is set leaves the gesture unconsumed.
        if(this.detector.listener == null) {
            return false;
        }

        this.detector.gestureHandler.onScroll(downEvent, moveEvent, distanceX, distanceY, this.detector.listener);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // GestureDetector calls this only after the double-tap window passes with no second tap,
        // so a double tap does not also switch fullscreen.
        if(this.detector.listener == null) {
            return false;
        }

        this.detector.listener.onSwitchFullscreen();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if(this.detector.listener == null) {
            return false;
        }

        this.detector.listener.onDoubleTap();
        return true;
    }
}
