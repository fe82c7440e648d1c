/*
 * Opens the note panel from the note button. It hides the button, toggles note visibility, hides
 * the status bar and mask background on the ClassroomActivity (the cast assumes that type), then
 * reports the click.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class NoteOpenClickListener implements View.OnClickListener {
    final LiveNoteControl noteControl;

    NoteOpenClickListener(LiveNoteControl control) {
        this.noteControl = control;
    }

    @Override
    public void onClick(View view) {
        this.noteControl.hideNoteButton();
        this.noteControl.toggleNoteVisibility();
        ((ClassroomActivity) this.noteControl.activity).hideStatusBarImmediately();
        ((ClassroomActivity) this.noteControl.activity).hideMaskBackground();
        // 点击上报
        LiveVodViewReport.PlayerIndex.clickOpenNote(1);
    }
}
