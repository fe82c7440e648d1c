/*
 * Sizes and shows the course list's bottom view from the card heights summed so far, then zeroes
 * the running sum and count.
 */
package com.tencent.k12.module.gotoclass;

class ScrollResetRunnable implements Runnable {

    final CourseView.CourseListAdapter owner;

    ScrollResetRunnable(CourseView.CourseListAdapter o) {
        owner = o;
    }

    @Override
    public void run() {
        int len = owner.courseView.pendingScrollPos;
        // Counters are zeroed before the header check, so they reset even when no bottom view is
        // sized.
        owner.courseView.pendingScrollPos = 0;
        owner.courseView.shownLessonCount = 0;
        if (owner.courseView.myCourseHeaderView != null) {
            // Filler height is list height minus summed card heights minus header height, plus
            // title height; e.g. 1800 - 600 - 400 + 100 = 900, and a negative result is clamped to
            // 0.
            int bottomHeight = owner.courseView.courseListView.getHeight() -
                    len - owner.courseView.myCourseHeaderView.getHeight();

            bottomHeight += owner.courseView.myCourseHeaderView.getTitleHeight();
            if (bottomHeight < 0) {
                bottomHeight = 0;
            }

            owner.courseView.bottomView.setHeightByCountHeight(bottomHeight);
            owner.courseView.bottomView.showBottomView(true);
            owner.courseView.bottomView.invalidate();
            owner.courseView.showBottomView = false;
        }
    }
}
