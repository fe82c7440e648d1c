/*
 * Deferred UI-thread step posted by NoteHelper's three-argument setNoteInfo after merging. It
 * hands the helper's whole note list and the stored term id to the data controller, then rebuilds
 * the adapter.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

class MergedNoteInfoDelayTask implements Runnable {
    final NoteHelper helper;
    final int position;

    MergedNoteInfoDelayTask(NoteHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void run() {
        helper.dataController.setNoteInfo(position, helper.noteList);
        helper.refreshAdapter();
    }
}
