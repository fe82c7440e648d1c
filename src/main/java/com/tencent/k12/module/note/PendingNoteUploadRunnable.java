/*
 * Runs on the UI thread every 5 minutes while mgr.noteList holds notes, reporting them to the
 * server and rescheduling itself. When nothing is queued it removes pending posts and clears
 * autoUploadEnabled, so that NoteSignatureListener can start it again.
 */
package com.tencent.k12.module.note;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时把待上报的笔记信息上传到后台，没有待上报的笔记时停止
 */
class PendingNoteUploadRunnable implements Runnable {
    final NoteMgr mgr;

    PendingNoteUploadRunnable(NoteMgr noteMgr) {
        this.mgr = noteMgr;
    }

    @Override
    public void run() {
        if (mgr.noteList != null && !mgr.noteList.isEmpty()) {
            mgr.autoUploadEnabled = true;
            // This snapshot lets the later removeAll drop only the notes sent now, not any notes
            // added while the report is in flight.
            final List<PbNoteUpload.NoteInfo> uploadedNotes = new ArrayList<>();
            uploadedNotes.addAll(mgr.noteList);
            NoteFetcher.uploadNote2Svr(mgr.noteList, new NoteUploadedListener(PendingNoteUploadRunnable.this, uploadedNotes));
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(mgr.autoUploadRunnable, 300000L);
            return;
        }
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(mgr.autoUploadRunnable);
        mgr.autoUploadEnabled = false;
    }
}
