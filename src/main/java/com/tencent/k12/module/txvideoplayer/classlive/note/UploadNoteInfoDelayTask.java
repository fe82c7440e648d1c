/*
 * Deferred UI-thread step posted by NoteHelper's three-argument setNoteInfo1 after converting
 * uploaded notes. It hands the full note list and term id to the data controller, then rebuilds
 * the adapter.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

class UploadNoteInfoDelayTask implements Runnable {
    final NoteHelper helper;
    final int position;

    UploadNoteInfoDelayTask(NoteHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void run() {
        helper.dataController.setNoteInfo(position, helper.noteList);
        helper.refreshAdapter();
    }
}
