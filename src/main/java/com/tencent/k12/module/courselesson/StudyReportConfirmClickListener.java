/*
 * Click listener that closes the study report dialog through its dismissDialog method, without any
 * jump.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

class StudyReportConfirmClickListener implements View.OnClickListener {

    final CourseStudyReportDialog dialog;

    StudyReportConfirmClickListener(CourseStudyReportDialog courseStudyReportDialog) {
        this.dialog = courseStudyReportDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismissDialog();
    }
}
