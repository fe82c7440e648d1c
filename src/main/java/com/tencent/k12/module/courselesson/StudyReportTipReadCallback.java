/*
 * Read callback that shows the study report dialog unless the stored flag says it was already
 * handled, and then writes that flag.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;

class StudyReportTipReadCallback implements IReadDBCallback {

    final CourseLessonActivity activity;

    StudyReportTipReadCallback(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void onResult(Object obj) {
        // Only a Boolean true stops here; null, false or any other type lets the dialog be shown.
        if (obj != null && (obj instanceof Boolean) && ((Boolean) obj).booleanValue()) {
            return;
        }
        // Builds the address from the encrypted user id and course id in the stored lesson list
        // response, with the current time as the start time.
        this.activity.studyReportDialog = new CourseStudyReportDialog(this.activity, String.format("https://reports.example/study_report.html?_bid=2379&overlay=1&uid=%s&course_id=%s&startTime=%s", String.valueOf(this.activity.courseLessonListRsp.string_encrypted_uid.get()), String.valueOf(this.activity.courseLessonListRsp.uint32_course_id.get()), String.valueOf(KernelUtil.currentTimeMillis())));
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.studyReportDialog.show();
        }
        // The flag is written even when the dialog was not shown because the activity was
        // finishing.
        UserDB.writeValueAsync("kHasCloseStudyReportTipKey", 1, null);
    }
}
