package com.tencent.k12.module.note;

import java.util.List;

class NoteUploadedListener implements NoteFetcher.IUploadNote2SvrListener {
    final PendingNoteUploadRunnable outer;
    final List list;

    NoteUploadedListener(PendingNoteUploadRunnable outer, List list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void onNoteUploaded(int resultCode) {
        // On any non-zero code the notes stay in noteList and are sent again on the next 5-minute
        // run.
        if (resultCode == 0) {
            outer.mgr.uploadNoteState2Finished(list);
            outer.mgr.noteList.removeAll(list);
        }
    }
}
