/*
 * Opens the course detail page for the loaded course id when the cover's detail area is clicked.
 * It does nothing while the wrapper has no course response yet.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.MiscUtils;

class CourseCoverDetailClickListener implements View.OnClickListener {
    final CourseLessonCoverWrapper wrapper;

    CourseCoverDetailClickListener(CourseLessonCoverWrapper wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        if (this.wrapper.courseRsp != null) {
            LocalUri.openPage(MiscUtils.makeCourseDetailUrl(this.wrapper.courseRsp.uint32_course_id.get()));
        }
    }
}
