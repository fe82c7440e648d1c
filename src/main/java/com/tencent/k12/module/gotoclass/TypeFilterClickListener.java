/*
 * Handles a tap on the course type filter in the list header. When judgeLessonCountEnough returns
 * false, it first sizes and shows the bottom view. It then scrolls the header row at position up
 * under the title and reports a "select_course_type" click. Finally it flips the type dropdown
 * state and shows the selection area as a top-aligned float window.
 */
package com.tencent.k12.module.gotoclass;

import android.view.Gravity;
import android.view.View;

import com.tencent.k12.commonview.FloatWindow.FloatWindowConfig;
import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;

class TypeFilterClickListener implements View.OnClickListener {

    final CourseView.CourseListAdapter owner;
    final int position;

    TypeFilterClickListener(CourseView.CourseListAdapter o, int position) {
        this.owner = o;
        this.position = position;
    }

    @Override // 响应课程类型筛选
    public void onClick(View v) {
        if (owner.courseView.bottomView != null && !owner.courseView.courseDataMgr.judgeLessonCountEnough()) {
                    // Summed card heights, when present, are used once and then zeroed along with
                    // shownLessonCount; otherwise the bottom view keeps its height and is just
                    // shown.
                    if (owner.courseView.pendingScrollPos != 0) {
                        int scrollLen = owner.courseView.pendingScrollPos - 0;
                        owner.courseView.pendingScrollPos = 0;
                        owner.courseView.shownLessonCount = 0;


                        if (owner.courseView.myCourseHeaderView != null) {
                            // Filler height: list height - summed cards - header height + title
                            // height, clamped to 0; e.g. 1500 - 900 - 700 + 80 = -20 becomes 0.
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
                    // Scrolls so the row's top sits the title height plus scrollOffset above the
                    // list's top edge, e.g. -(80 + 16) = -96.
                    owner.courseView.courseListView.scrollToPositionWithOffset(position,
                            -owner.courseView.myCourseHeaderView.getTitleHeight()
                                    - owner.courseView.scrollOffset);
                }


        // Read before the report call; the report does not touch the dropdown, so the toggle below
        // still inverts the state seen on this tap.
        boolean isDown = owner.courseView.courseSelectAreaView.getSelectView().getTypeBtnDropDown();
        CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home",
                "my_course", "select_course_type", true).report();

        owner.courseView.courseSelectAreaView.getSelectView().setTypeBtnDown(!isDown);
        // The selection area is refreshed before it is shown, so the float window opens with the
        // new type dropdown state.
        owner.courseView.courseSelectAreaView.refreshUI();

        FloatWindowUtils.showFloatWindow(owner.courseView.courseSelectAreaView, new FloatWindowConfig.Builder().
                setGravity(Gravity.TOP).build());
    }
}
