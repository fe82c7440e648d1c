/*
 * Long-click listener for a note card.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

/**
 * 长按时播放缩放动画，并通知笔记监听器
 */
class NoteInfoCardLongClickAnimator implements View.OnLongClickListener {

    final CourseLessonNoteInfoCard card;

    NoteInfoCardLongClickAnimator(CourseLessonNoteInfoCard courseLessonNoteInfoCard) {
        this.card = courseLessonNoteInfoCard;
    }

    @Override
    public boolean onLongClick(View view) {
        // Shrinks the content to 90% on both axes over 100 ms, with a listener attached that
        // receives this animation's callbacks.
        this.card.contentView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).setListener(new NoteInfoCardScaleAnimListener(this));
        if (this.card.noteListener != null) {
            this.card.noteListener.onNoteLongClick();
        }
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
