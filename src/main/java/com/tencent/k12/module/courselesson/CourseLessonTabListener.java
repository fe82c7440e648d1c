/*
 * Handles tab switches on the course lesson page, and choosing the tab already shown does nothing.
 * Otherwise tab 1 submits a note-tab exposure report and tab 2 a class-tab exposure report that
 * carries the class state. Then the new tab is stored and the list refreshed, every note view's
 * delete button is hidden, and the activity updates the tab switcher's visibility.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.kernel.report.Report;

class CourseLessonTabListener implements CourseDetailTabSwitcher.OnTabSwitchedListener {
    final CourseLessonActivity activity;

    CourseLessonTabListener(CourseLessonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTasbSwitched(int tabIndex) {
        // Starts at 1, so a course of type 1 whose class id is still 0 reports state 1. For
        // example, type 1 with class id 7 reports 2, and a null response reports 0.
        int i = 1;
        if (this.activity.tabMode != tabIndex) {
            if (tabIndex != 1) {
                if (tabIndex == 2) {
                    // reported class state: 0 other course type, 1 no class id yet, 2 class id set
                    if ((this.activity.courseLessonListRsp == null) || (this.activity.courseLessonListRsp.uint32_course_type.get() != 1)) {
                        i = 0;
                    } else {
                        if (this.activity.courseLessonListRsp.uint32_class_id.get() != 0) {
                            i = 2;
                        }
                    }

                    Report.k12Builder().setModuleName("couresedetail_classtab").setAction(Report.Action.EXPOSURE).setTarget(
                            "all").setExt1(String.valueOf(i)).submit("class_tab");
                }
            } else {
                Report.k12Builder().setModuleName("coursedetail_notetab").setAction(Report.Action.EXPOSURE).setTarget("all").setCourseId(
                        this.activity.courseId).submit("note_coursedetail");
            }

            // tabMode is stored only while the list view exists, so without a list view a later
            // switch to the same index passes the guard and reports again.
            if (this.activity.lessonListView != null) {
                this.activity.tabMode = tabIndex;
                this.activity.lessonListView.notifyDataSetChanged();
                if (this.activity.tabSwitcher != null) {
                    this.activity.tabSwitcher.setTabSelectedOnly(this.activity.tabMode);
                }
            }

            i = 0;
            // Reuses i as a plain index and hides the delete button of each non-null note view, so
            // no note stays in delete mode after the tab changes.
            while (i < this.activity.noteContainViews.size()) {
                CourseLessonNoteContainView noteView = (CourseLessonNoteContainView) this.activity.noteContainViews.get(i);
                if (noteView != null) {
                    noteView.setDeleteBtnShow(false);
                }

                ++i;
            }

            // Runs last, after tabMode has been updated.
            this.activity.updateTabSwitcherVisibility();
        }
    }
}
