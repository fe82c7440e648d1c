/*
 * Runs when the note data manager reports a change, then passes the note captured at construction
 * through the first-note guide check, the on-screen list, the lesson's un-uploaded list and
 * NoteMgr's upload, in that order.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.note.NoteMgr;

class NoteDataChangedListener implements CourseNoteDataMgr.OnDataChangedListener {
    final LiveNoteControl noteControl;
    final CourseNoteDataMgr.NoteData noteData;
    final EduSession.RequestInfo requestInfo;

    NoteDataChangedListener(LiveNoteControl control, CourseNoteDataMgr.NoteData data, EduSession.RequestInfo requestInfo) {
        this.noteControl = control;
        this.noteData = data;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onDataChanged() {
        this.noteControl.checkFirstAddNoteGuide();
        this.noteControl.noteController.insertNoteToList(this.noteData);
        // The note is recorded in the un-uploaded list under the lessonId captured at construction
        // before NoteMgr starts its upload.
        this.noteControl.noteDataMgr.addNoteDataTOUnUploadList(this.noteData, this.requestInfo.lessonId);
        NoteMgr.getInstance().uploadNote(this.noteData);
    }
}
