/*
 * Click listener that makes the study report dialog run its jump-and-dismiss action.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

class StudyReportCloseClickListener implements View.OnClickListener {

    final CourseStudyReportDialog dialog;

    StudyReportCloseClickListener(CourseStudyReportDialog courseStudyReportDialog) {
        this.dialog = courseStudyReportDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.jumpAndDismiss();
    }
}
