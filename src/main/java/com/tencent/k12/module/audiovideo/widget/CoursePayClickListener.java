/*
 * Click handler that opens the course payment page for the current course id through LocalUri.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

class CoursePayClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    CoursePayClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens without request info or when the course id is 0, since that id is appended
        // as the last query parameter.
        if (this.activity.requestInfo == null) return;
        if (this.activity.requestInfo.courseId == 0) return;
        LocalUri.openPage("https://course.example/course_pay.html?_bid=2379&coupon=aaaaa&course_id=" + this.activity.requestInfo.courseId);
    }
}
