/*
 * Refreshes the lesson list after notes are deleted by telling the activity's list view that its
 * data changed. The deleted collection passed in is not read.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.module.note.CourseNoteDataMgr;

class CourseLessonNoteDeleteListener implements CourseLessonNoteContainView.OnNoteDataDeleteListener {
    final CourseLessonActivity activity;

    CourseLessonNoteDeleteListener(CourseLessonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNoteDataDeleted(CourseNoteDataMgr.NoteDataCollection collection) {
        if (this.activity.lessonListView != null) {
            this.activity.lessonListView.notifyDataSetChanged();
        }
    }
}
