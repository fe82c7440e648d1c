/*
 * Scroll listener for the lesson list that re-evaluates tab switcher visibility on every scroll
 * step.
 */
package com.tencent.k12.module.courselesson;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动
 */
class LessonScrollListener extends RecyclerView.OnScrollListener {

    final CourseLessonActivity activity;

    LessonScrollListener(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs the base class behaviour before the visibility update.
        super.onScrolled(recyclerView, dx, dy);
        this.activity.updateTabSwitcherVisibility();
    }
}
