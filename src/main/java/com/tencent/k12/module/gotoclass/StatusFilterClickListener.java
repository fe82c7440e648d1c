/*
 * Handles a tap on the course status filter in the list header. When judgeLessonCountEnough
 * returns false, it first pads the list end with the bottom view. It then scrolls the header row
 * at position up under the title and reports the click. Finally it toggles the status dropdown
 * state and shows the selection area as a top-aligned float window.
 */
package com.tencent.k12.module.gotoclass;

import android.view.Gravity;
import android.view.View;

import com.tencent.k12.commonview.FloatWindow.FloatWindowConfig;
import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;

class StatusFilterClickListener implements View.OnClickListener {

    final CourseView.CourseListAdapter owner;
    final int position;

    StatusFilterClickListener(CourseView.CourseListAdapter o, int position) {
        this.owner = o;
        this.position = position;
    }

    @Override // 响应课程状态筛选
    public void onClick(View v) {

        if (owner.courseView.bottomView != null && !owner.courseView.courseDataMgr.judgeLessonCountEnough()) {
                    // A non-zero pendingScrollPos means card heights were collected; they are
                    // consumed here the same way as in ScrollResetRunnable, otherwise the bottom
                    // view is shown at its current height.
                    if (owner.courseView.pendingScrollPos != 0) {
                        int scrollLen = owner.courseView.pendingScrollPos - 0;
                        owner.courseView.pendingScrollPos = 0;
                        owner.courseView.shownLessonCount = 0;


                        if (owner.courseView.myCourseHeaderView != null) {
                            // List height minus summed cards minus header plus title height,
                            // clamped at 0, so the filler never gets a negative height.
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
                    // The offset is -(title height + scrollOffset), e.g. -(100 + 20) = -120;
                    // scrollOffset is the title's top margin copied by TitleMarginUpdater.
                    owner.courseView.courseListView.scrollToPositionWithOffset(position,
                            -owner.courseView.myCourseHeaderView.getTitleHeight()
                                    - owner.courseView.scrollOffset);
                }


        // Reported with position "select_status" and reportNow true, so each tap sends one click
        // event.
        CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home",
                "my_course", "select_status", true).report();

        // The new state is the inverse of the current one, so repeated taps alternate it;
        // refreshUI runs before the float window opens so the area shows the new state.
        boolean isDown = owner.courseView.courseSelectAreaView.getSelectView().getStateBtnDropDown();
        owner.courseView.courseSelectAreaView.getSelectView().setStateBtnDown(!isDown);
        owner.courseView.courseSelectAreaView.refreshUI();

        FloatWindowUtils.showFloatWindow(owner.courseView.courseSelectAreaView, new FloatWindowConfig.Builder().
                setGravity(Gravity.TOP).build());
    }
}
