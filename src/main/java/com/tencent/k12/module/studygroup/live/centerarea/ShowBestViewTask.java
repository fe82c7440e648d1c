/*
 * Runnable that makes one student tile's best view visible when run; it is the counterpart of the
 * hide task, and the stored group is unused.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.view.View;

class ShowBestViewTask implements Runnable {
    final SGStudentGroupView group;
    final SGStudentView studentView;

    ShowBestViewTask(SGStudentGroupView group, SGStudentView studentView) {
        this.group = group;
        this.studentView = studentView;
    }

    @Override
    public void run() {
        studentView.setBestViewVisibility(View.VISIBLE);
    }
}
