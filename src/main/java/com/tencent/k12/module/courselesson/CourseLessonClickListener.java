/*
 * Makes the course lesson activity start loading again on a click, ignoring which view was
 * clicked.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

class CourseLessonClickListener implements View.OnClickListener {
    final CourseLessonActivity activity;

    CourseLessonClickListener(CourseLessonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startLoading();
    }
}
