/*
 * Deferred UI-thread step posted by NoteHelper's two-argument setNoteInfo. It passes the helper's
 * full note list and term id to the data controller, then rebuilds the adapter.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

class NoteInfoDelayTask implements Runnable {
    final NoteHelper helper;
    final int position;

    NoteInfoDelayTask(NoteHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void run() {
        helper.dataController.setNoteInfo(position, helper.noteList);
        helper.refreshAdapter();
    }
}
