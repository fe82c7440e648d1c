/*
 * Stops the activity's lesson list from intercepting touches while a gesture on the view is in
 * progress. It returns false, so the touched view still handles every event itself.
 */
package com.tencent.k12.module.courselesson;

import android.view.MotionEvent;
import android.view.View;

class CourseLessonTouchListener implements View.OnTouchListener {
    final CourseLessonActivity.LessonListAdapter adapter;

    CourseLessonTouchListener(CourseLessonActivity.LessonListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // let the list intercept touches again once the finger is lifted
        if (event.getAction() == 1) {
            this.adapter.activity.lessonListView.requestDisallowInterceptTouchEvent(false);
        }
        else {
            // Any other action, cancel included, keeps asking the list's parents to stay out of
            // the gesture.
            this.adapter.activity.lessonListView.requestDisallowInterceptTouchEvent(true);
        }

        return false;
    }
}
