/*
 * Runnable that makes one student tile's best view invisible when run; the stored group reference
 * is not used by run.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.view.View;

class HideBestViewTask implements Runnable {
    final SGStudentGroupView group;
    final SGStudentView studentView;

    HideBestViewTask(SGStudentGroupView group, SGStudentView studentView) {
        this.group = group;
        this.studentView = studentView;
    }

    @Override
    public void run() {
        studentView.setBestViewVisibility(View.INVISIBLE);
    }
}
