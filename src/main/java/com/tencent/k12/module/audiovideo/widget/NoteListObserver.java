/*
 * Replaces the note controller's list with the note list carried by an event.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

import java.util.ArrayList;

class NoteListObserver extends EventObserver {
    final LiveNoteControl noteControl;

    NoteListObserver(LiveNoteControl control, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.noteControl = control;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (data == null) {
            return;
        }

        // Clearing first makes the event replace the list rather than append to it. With no
        // controller yet, the event is dropped. The payload must be an ArrayList or the cast
        // throws.
        if (this.noteControl.noteController != null) {
            this.noteControl.noteController.clear();
            ArrayList list = (ArrayList) data;
            this.noteControl.noteController.insertNoteListToList(list);
        }
    }
}
