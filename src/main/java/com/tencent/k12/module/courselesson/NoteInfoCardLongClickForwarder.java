/*
 * Long-click listener that forwards a note card long press to the card's note listener, if one is
 * set.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

/**
 * 长按调用接口的长按方法
 */
class NoteInfoCardLongClickForwarder implements View.OnLongClickListener {

    final CourseLessonNoteInfoCard card;

    NoteInfoCardLongClickForwarder(CourseLessonNoteInfoCard courseLessonNoteInfoCard) {
        this.card = courseLessonNoteInfoCard;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.card.noteListener != null) {
            this.card.noteListener.onNoteLongClick();
        }
        // Returning true consumes the press even when no listener is set.
        return true;
    }
}
