/*
 * Handles taps on the add-note button by sending the click report with argument 2 first. It then
 * asks VodNoteControl to capture a frame, which may still refuse, so the report is sent either
 * way.
 */
package com.tencent.k12.module.txvideoplayer.note;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class AddNoteClickListener implements View.OnClickListener
{
    final VodNoteControl noteControl;

    AddNoteClickListener(VodNoteControl noteControl){
        this.noteControl = noteControl;
    }
    @Override
    public void onClick(View v) {
        LiveVodViewReport.PlayerIndex.clickAddNote(2);
        noteControl.captureNoteImage();
    }
}
