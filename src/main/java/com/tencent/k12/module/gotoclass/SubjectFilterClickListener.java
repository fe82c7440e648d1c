/*
 * Handles a tap on the subject filter in the list header. When judgeLessonCountEnough returns
 * false, it first sizes and shows the bottom view. It then scrolls the header row at position up
 * under the title and reports a "select_subject" click. Finally it flips the subject dropdown
 * state and shows the selection area as a top-aligned float window.
 */
package com.tencent.k12.module.gotoclass;

import android.view.Gravity;
import android.view.View;

import com.tencent.k12.commonview.FloatWindow.FloatWindowConfig;
import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;

class SubjectFilterClickListener implements View.OnClickListener {

    final CourseView.CourseListAdapter owner;
    final int position;

    SubjectFilterClickListener(CourseView.CourseListAdapter o, int position) {
        this.owner = o;
        this.position = position;
    }

    @Override // 响应科目筛选
    public void onClick(View v) {
        if (owner.courseView.bottomView != null && !owner.courseView.courseDataMgr.judgeLessonCountEnough()) {
                    // Collected card heights are consumed here and both counters reset; with
                    // nothing collected, the bottom view is only made visible at its existing
                    // height.
                    if (owner.courseView.pendingScrollPos != 0) {
                        int scrollLen = owner.courseView.pendingScrollPos - 0;
                        owner.courseView.pendingScrollPos = 0;
                        owner.courseView.shownLessonCount = 0;

                        if (owner.courseView.myCourseHeaderView != null) {
                            // Same filler rule as ScrollResetRunnable; e.g. list 1600, cards 500,
                            // header 450, title 90 gives 740, and anything below 0 becomes 0.
                            int bottomHeight = owner.courseView.courseListView.getHeight() -
                                    scrollLen - owner.courseView.myCourseHeaderView.getHeight();

                            bottomHeight += owner.courseView.myCourseHeaderView.getTitleHeight();
                            if (bottomHeight < 0) {
                                bottomHeight = 0;
                            }

                            owner.courseView.bottomView.setHeightByCountHeight(bottomHeight);
                            owner.courseView.bottomView.showBottomView(true);
                        }

                    } else {
                        owner.courseView.bottomView.showBottomView(true);
                    }
                }

                if (owner.courseView.myCourseHeaderView != null) {
                    // Subtracting both the title height and the title's top margin (scrollOffset)
                    // keeps the row from stopping below the title.
                    owner.courseView.courseListView.scrollToPositionWithOffset(position,
                            -owner.courseView.myCourseHeaderView.getTitleHeight()
                                    - owner.courseView.scrollOffset);
                }


        CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home",
                "my_course", "select_subject", true).report();

        // refreshUI must follow the state change, or the float window would show the old dropdown
        // state.
        boolean isDown = owner.courseView.courseSelectAreaView.getSelectView().getSubjectBtnDropDown();
        owner.courseView.courseSelectAreaView.getSelectView().setSubjectBtnDown(!isDown);
        owner.courseView.courseSelectAreaView.refreshUI();

        FloatWindowUtils.showFloatWindow(owner.courseView.courseSelectAreaView, new FloatWindowConfig.Builder().
                setGravity(Gravity.TOP).build());
    }
}
