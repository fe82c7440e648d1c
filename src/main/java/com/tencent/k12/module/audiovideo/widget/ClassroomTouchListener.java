/*
 * Forwards every touch on the attached view to the classroom activity's gesture handling, without
 * consuming the touch.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.MotionEvent;
import android.view.View;

class ClassroomTouchListener implements View.OnTouchListener {

    final ClassroomActivity activity;

    ClassroomTouchListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dispatchTouchToGesture(event);
        // Returning false lets the view and its parents still receive and handle the same event.
        return false;
    }
}
