/*
 * Click listener on a note card that jumps to the matching playback, notifies the note listener
 * and submits a click report.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.kernel.report.Report;

/**
 * 上报点击点回放的数据
 */
class NoteInfoCardReportClickListener implements View.OnClickListener {

    final CourseLessonNoteInfoCard card;

    NoteInfoCardReportClickListener(CourseLessonNoteInfoCard courseLessonNoteInfoCard) {
        this.card = courseLessonNoteInfoCard;
    }

    @Override
    public void onClick(View view) {
        // The playback jump runs first; the report then reads noteInfo for the course id, so
        // noteInfo must be set.
        this.card.jumpToPlayBack();
        if (this.card.noteListener != null) {
            this.card.noteListener.onNoteClick();
        }
        Report.k12Builder().setModuleName("coursedetail_notetab").setAction(Report.Action.CLICK).setTarget("target").setCourseId(this.card.noteInfo.getCourseId()).submit("note_notetime");
    }
}
