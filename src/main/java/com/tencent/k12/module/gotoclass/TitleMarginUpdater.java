/*
 * Copies the header title's top margin into CourseView.scrollOffset, which the filter click
 * listeners subtract when scrolling a header row up.
 */
package com.tencent.k12.module.gotoclass;

import android.widget.LinearLayout;

class TitleMarginUpdater implements Runnable{

    final CourseView.CourseListAdapter owner;

    TitleMarginUpdater(CourseView.CourseListAdapter o) {
        owner = o;
    }

    @Override
    public void run() {
        // The cast requires the title's parent to supply LinearLayout.LayoutParams; any other type
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                owner.courseView.myCourseHeaderView.getTitleView().getLayoutParams();
        owner.courseView.scrollOffset = layoutParams.topMargin;
    }
}
