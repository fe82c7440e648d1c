/*
 * Opens course sharing on the lesson activity when the attached view is clicked, by forwarding to
 * the activity's shareCourse method.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {

    final CourseLessonActivity activity;

    ActivityActionClickListener(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareCourse();
    }
}
