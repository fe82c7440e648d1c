/*
 * Long-click handler for a note card that notifies the card's note listener when one is present.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

/**
 * 只转发长按事件，不播放缩放动画
 */
class NoteInfoCardLongClickNotifier implements View.OnLongClickListener {

    final CourseLessonNoteInfoCard card;

    NoteInfoCardLongClickNotifier(CourseLessonNoteInfoCard courseLessonNoteInfoCard) {
        this.card = courseLessonNoteInfoCard;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.card.noteListener != null) {
            this.card.noteListener.onNoteLongClick();
        }
        // Always reports the long press as consumed, which stops a click from following it.
        return true;
    }
}
