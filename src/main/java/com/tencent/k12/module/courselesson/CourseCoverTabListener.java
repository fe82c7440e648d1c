/*
 * Forwards each tab switch on the cover to the wrapper's tabSwitchedListener, reading that field
 * at every switch, so a listener set later still gets called.
 */
package com.tencent.k12.module.courselesson;

class CourseCoverTabListener implements CourseDetailTabSwitcher.OnTabSwitchedListener {
    final CourseLessonCoverWrapper wrapper;

    CourseCoverTabListener(CourseLessonCoverWrapper wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onTasbSwitched(int tabIndex) {
        if (this.wrapper.tabSwitchedListener != null) {
            this.wrapper.tabSwitchedListener.onTasbSwitched(tabIndex);
        }
    }
}
