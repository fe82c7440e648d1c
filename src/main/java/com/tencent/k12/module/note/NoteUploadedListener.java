/*
 * On a result of 0 from the server report, marks the reported notes as finished and removes them
 * from mgr.noteList. Any other code leaves them queued for the next run.
 */
package com.tencent.k12.module.note;

import java.util.List;

class NoteUploadedListener implements NoteFetcher.IUploadNote2SvrListener {
    final PendingNoteUploadRunnable uploadRunnable;
    final List list;

    NoteUploadedListener(PendingNoteUploadRunnable uploadRunnable, List list) {
        this.uploadRunnable = uploadRunnable;
        this.list = list;
    }

    @Override
    public void onNoteUploaded(int resultCode) {
        if (resultCode == 0) {
            uploadRunnable.mgr.uploadNoteState2Finished(list);
            uploadRunnable.mgr.noteList.removeAll(list);
        }
    }
}
