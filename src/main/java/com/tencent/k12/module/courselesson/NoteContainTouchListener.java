/*
 * Touch listener that hides the delete buttons of every tracked note container view when a touch
 * ends.
 */
package com.tencent.k12.module.courselesson;

import android.view.MotionEvent;
import android.view.View;

/**
 * 笔记模式下手指抬起时，关闭所有的删除按钮
 */
class NoteContainTouchListener implements View.OnTouchListener {

    final CourseLessonActivity activity;

    NoteContainTouchListener(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP, and tabMode must also equal 1; null entries in the
        // list are skipped.
        if (motionEvent.getAction() == 1 && this.activity.tabMode == 1) {
            for (int i = 0; i < this.activity.noteContainViews.size(); i++) {
                CourseLessonNoteContainView courseLessonNoteContainView = (CourseLessonNoteContainView) this.activity.noteContainViews.get(i);
                if (courseLessonNoteContainView != null) {
                    courseLessonNoteContainView.setDeleteBtnShow(false);
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
