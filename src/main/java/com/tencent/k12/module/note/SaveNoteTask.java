/*
 * Runnable that writes one note through CourseNoteDBHelper.saveToDB on whichever thread runs it.
 */
package com.tencent.k12.module.note;

class SaveNoteTask implements Runnable {
    final CourseNoteDataMgr.NoteData noteData;

    SaveNoteTask(CourseNoteDataMgr.NoteData data) {
        noteData = data;
    }

    @Override
    public void run() {
        CourseNoteDBHelper.getInstance().saveToDB(noteData);
    }
}
