/*
 * Tab switch listener that copies a newly selected tab index onto the tab switcher in the list
 * adapter's cover wrapper.
 */
package com.tencent.k12.module.courselesson;

class TabSwitchListener implements CourseDetailTabSwitcher.OnTabSwitchedListener {

    final CourseLessonActivity activity;

    TabSwitchListener(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void onTasbSwitched(int tabIndex) {
        // Skipped until the adapter exists, and also when the cover has no tab switcher.
        if (this.activity.listAdapter == null) {
            return;
        }
        if (this.activity.listAdapter.coverWrapper.tabSwitcher != null) {
            this.activity.listAdapter.coverWrapper.tabSwitcher.setTabSelected(tabIndex);
        }
    }
}
