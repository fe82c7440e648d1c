package com.tencent.k12.module.studygroup.live.centerarea;

import android.view.View;

class StudentViewClickListener implements View.OnClickListener {
    final SGStudentView studentView;

    StudentViewClickListener(SGStudentView studentView) {
        this.studentView = studentView;
    }

    @Override
    public void onClick(View v) {
        // A click on a tile with no listener, or whose wrapper has no student yet, is dropped.
        if (studentView.clickListener == null || studentView.studentWrapper.student == null) {
            return;
        }
        studentView.clickListener.onClick(studentView.studentWrapper.getUin(),
                studentView.studentWrapper.getIndex(), studentView.studentWrapper.forbidState);
    }
}
