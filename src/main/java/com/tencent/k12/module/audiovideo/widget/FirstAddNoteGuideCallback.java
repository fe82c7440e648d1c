/*
 * Runs when the first-add-note guide finishes. It records the guide as done under
 * guide_first_add_note_live, hides the system UI again through the ClassroomActivity's decor view
 * (the cast assumes that activity type) and hides the note button.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.kernel.UserDB;

class FirstAddNoteGuideCallback implements LiveNoteControl.FirstAddNoteCallback {
    final AddNoteDbCallback parentCallback;

    FirstAddNoteGuideCallback(AddNoteDbCallback callback) {
        this.parentCallback = callback;
    }

    @Override
    public void onCompleted() {
        // Written with a null callback, so nothing waits for the write to finish.
        UserDB.writeValueAsync(null, "guide_first_add_note_live", "1");
        ((ClassroomActivity) this.parentCallback.noteControl.activity).hideSystemUI(this.parentCallback.noteControl.activity.getWindow().getDecorView());
        this.parentCallback.noteControl.hideNoteButton();
    }
}
