/*
 * Reacts to notes reported by the data controller by scrolling the helper's note strip to the
 * note's time. A note arriving with a zero course or term id acts only as a time marker, and only
 * when it has no storage path, no download URL and a stamp other than -1. Any other note is
 * ignored unless its term id matches the id the callback received.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.note.CourseNoteDataMgr;

class NoteDataListener implements NoteDataController.INoteDataListener {
    final NoteHelper noteHelper;

    NoteDataListener(NoteHelper noteHelper) {
        this.noteHelper = noteHelper;
    }

    @Override
    public void onNoteCome(int courseId, CourseNoteDataMgr.NoteData msg) {
        if (msg == null) {
            return;
        }
        // Zero-id case: the stamp is also kept in currentTimeStamp before scrolling, and the
        // method returns here so the term check below is never reached.
        if ((courseId == 0) || (msg.getCourseId() == 0)) {
            if (TextUtils.isEmpty(msg.getStoragePath()) && TextUtils.isEmpty(msg.getDownloadUrl())
                    && (msg.getTimeStamp() != -1)) {
                noteHelper.currentTimeStamp = msg.getTimeStamp();
                if (msg.getNoteType() == 3)
                    noteHelper.currentTimeStamp /= 1000;
                noteHelper.scrollToTime(noteHelper.currentTimeStamp);
            }
            return;
        } else {
            if (courseId != msg.getTermId()) {
                LogUtils.i("NoteHelper", "来自不同房间的笔记-->curTermId = %d, msg.termId is %d.", courseId, msg.getTermId());
                return;
            }
        }

        long timeStamp = msg.getTimeStamp();
        // Type 3 stamps are divided by 1000, matching how scrollToTime scales the shown notes,
        // e.g. 5000 becomes 5.
        if (msg.getNoteType() == 3) {
            timeStamp /= 1000;
        }
        noteHelper.scrollToTime(timeStamp);
    }
}
