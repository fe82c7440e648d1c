/*
 * Forwards a click to the CourseSelectorView's recentClickListener, read at click time so a
 * later-set listener is used; with no listener set the click does nothing.
 */
package com.tencent.k12.module.mylessontab;

import android.view.View;

class CourseSelectorRecentClickListener implements View.OnClickListener {
    final CourseSelectorView courseSelectorView;

    CourseSelectorRecentClickListener(CourseSelectorView courseSelectorView) {
        this.courseSelectorView = courseSelectorView;
    }

    @Override
    public void onClick(View view) {
        if (this.courseSelectorView.recentClickListener != null) {
            this.courseSelectorView.recentClickListener.onClick(view);
        }
    }
}
