/*
 * Opens the bound teacher's profile page when clicked. The teacher id is read from the protobuf
 * field at click time and formatted into the page URL with Locale.CHINESE, so the digits don't
 * depend on the device locale.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;

import java.util.Locale;

class TeacherCardClickListener
        implements View.OnClickListener
{
    final CourseLessonCoverWrapper wrapper;
    final PbCourseTaskInfo.TeacherInfo teacher;

    TeacherCardClickListener(CourseLessonCoverWrapper coverWrapper, PbCourseTaskInfo.TeacherInfo teacherInfo)
    {
        wrapper = coverWrapper;
        teacher = teacherInfo;
    }

    @Override
    public void onClick(View view)
    {
        LocalUri.openPage( String.format(Locale.CHINESE, "https://tutoring.example/teacher.html?_bid=2379&tid=%d&overlay=1", new Object[]{Long.valueOf(this.teacher.uint64_teacher_id.get())}));
    }
}
