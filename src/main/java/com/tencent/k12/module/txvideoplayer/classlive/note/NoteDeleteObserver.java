/*
 * Handles the "ev_delete_note" event that NoteHelper registers it for. Event data that is an
 * ArrayList replaces the helper's note list wholesale. An empty list clears the strip and every
 * timeline pointer. Otherwise the data controller and adapter are rebuilt from the new list, and
 * pointers are redrawn for the notes that needDrawPoint accepts.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.util.ArrayList;

class NoteDeleteObserver extends EventObserver {
    final NoteHelper noteHelper;

    NoteDeleteObserver(NoteHelper noteHelper, EventObserverHost host) {
        super(host);
        this.noteHelper = noteHelper;
    }

    @Override
    public void onEvent(String s, Object data) {
        if (data == null) {
            return;
        }

        if (noteHelper.adapter == null || noteHelper.dataController == null) {
            return;
        }

        if (!(data instanceof ArrayList<?>)) {
            return;
        }

        // The elements are taken to be NoteData; from here on the helper works on the event's list
        // object itself.
        noteHelper.noteList = (ArrayList<CourseNoteDataMgr.NoteData>) data;
        if (noteHelper.noteList == null || noteHelper.noteList.isEmpty()) {
            // The adapter is cleared both before and after the notify call, so it ends up empty.
            noteHelper.adapter.clear();
            noteHelper.adapter.notifyDataSetChanged();
            noteHelper.adapter.clear();
            if (noteHelper.controlView != null) {
                noteHelper.controlView.removeAllNotePointer();
            }
            return;
        }

        noteHelper.dataController.setNoteInfo(noteHelper.noteList);
        noteHelper.refreshAdapter();

        if (noteHelper.controlView == null) {
            return;
        }
        // Old pointers are removed before the loop so that deleted notes vanish from the timeline.
        noteHelper.controlView.removeAllNotePointer();
        for (CourseNoteDataMgr.NoteData note : noteHelper.noteList) {
            if (noteHelper.needDrawPoint(note)) {
                noteHelper.controlView.addNotePointer(note);
            }
        }
    }
}
