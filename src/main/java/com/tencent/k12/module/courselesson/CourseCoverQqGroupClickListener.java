/*
 * Handles a click on the course cover's group entry. When the wrapper's course response lists at
 * least one group number, it opens the card of the first one and submits a click report.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.report.Report;

class CourseCoverQqGroupClickListener implements View.OnClickListener {
    final CourseLessonCoverWrapper wrapper;

    CourseCoverQqGroupClickListener(CourseLessonCoverWrapper wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        if ((this.wrapper.courseRsp != null) && (this.wrapper.courseRsp.rpt_course_qqgroup.size() > 0)) {
            // Only index 0 is used, and the size check above keeps get(0) from failing on an empty
            // list.
            MiscUtils.openQQGroupCard(String.valueOf(this.wrapper.courseRsp.rpt_course_qqgroup.get(0).longValue()), view.getContext());
            Report.k12Builder().setModuleName("syllabus").setAction(Report.Action.CLICK).submit("coursetask_list_go_group");
        }
    }
}
