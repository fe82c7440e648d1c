/*
 * Reacts to note data changes by clearing the cached note container views and asking the lesson
 * list to rebind.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.module.note.CourseNoteDataMgr;

class NoteDataChangedListener implements CourseNoteDataMgr.OnDataChangedListener {

    final CourseLessonActivity activity;

    NoteDataChangedListener(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void onDataChanged() {
        // Does nothing until the list view exists; the cached views are cleared before rebinding
        // so no stale entries are kept.
        if (this.activity.lessonListView != null) {
            this.activity.noteContainViews.clear();
            this.activity.lessonListView.notifyDataSetChanged();
        }
    }
}
