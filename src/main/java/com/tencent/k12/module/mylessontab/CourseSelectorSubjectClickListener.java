/*
 * Passes a click on to the CourseSelectorView's subjectClickListener, which is read at click time
 * rather than stored here; when that listener is null the click is simply dropped.
 */
package com.tencent.k12.module.mylessontab;

import android.view.View;

class CourseSelectorSubjectClickListener implements View.OnClickListener {
    final CourseSelectorView courseSelectorView;

    CourseSelectorSubjectClickListener(CourseSelectorView courseSelectorView) {
        this.courseSelectorView = courseSelectorView;
    }

    @Override
    public void onClick(View view) {
        if (this.courseSelectorView.subjectClickListener != null) {
            this.courseSelectorView.subjectClickListener.onClick(view);
        }
    }
}
