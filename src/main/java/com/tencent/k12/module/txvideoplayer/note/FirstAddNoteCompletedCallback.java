/*
 * Runs when the first-add-note guide completes. It stores "1" under guide_first_add_note so that
 * FirstAddNoteDbCallback later shows a toast instead of the guide, then hides the system UI. The
 * cast requires the control's activity to be a TXVideoPlayerLiveActivity.
 */
package com.tencent.k12.module.txvideoplayer.note;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.audiovideo.widget.LiveNoteControl;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

class FirstAddNoteCompletedCallback implements LiveNoteControl.FirstAddNoteCallback
{
    final FirstAddNoteDbCallback parent;

    FirstAddNoteCompletedCallback(FirstAddNoteDbCallback parent){
        this.parent = parent;
    }
    @Override
    public void onCompleted() {
        UserDB.writeValueAsync(null, "guide_first_add_note", "1");
        ((TXVideoPlayerLiveActivity)parent.noteControl.activity).hideSystemUI();
    }
}
