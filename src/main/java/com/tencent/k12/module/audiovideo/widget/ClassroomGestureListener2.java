package com.tencent.k12.module.audiovideo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClassroomGestureListener2 extends GestureDetector.SimpleOnGestureListener {
    final ClassroomGestureDetector other;

    ClassroomGestureListener2(ClassroomGestureDetector detector) {
        super();
        this.other = detector;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Returning false when no listener is set leaves the gesture unconsumed.
        if(this.other.listener == null) {
            return false;
        }

        this.other.gestureHandler.onScroll(downEvent, moveEvent, distanceX, distanceY, this.other.listener);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if(this.other.listener == null) {
            return false;
        }

        this.other.listener.onSwitchFullscreen();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if(this.other.listener == null) {
            return false;
        }

        this.other.listener.onDoubleTap();
        return true;
    }
}
