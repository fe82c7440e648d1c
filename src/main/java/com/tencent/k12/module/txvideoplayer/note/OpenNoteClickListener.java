/*
 * Handles taps on the open-note button in a fixed order: it hides the add-note button, toggles the
 * note list, hides the player controls and then reports the click.
 */
package com.tencent.k12.module.txvideoplayer.note;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

/**
 * 点击展开笔记的监听
 */
class OpenNoteClickListener implements View.OnClickListener {
    final VodNoteControl noteControl;

    OpenNoteClickListener(VodNoteControl noteControl) {
        this.noteControl = noteControl;
    }

    @Override
    public void onClick(View v) {
        //隐藏添加笔记按钮
        noteControl.hideAddNoteBtn();
        //展开或折叠笔记列表
        noteControl.toggleOpenNoteRecyclerView();
        //隐藏全屏的播放的UI
        noteControl.hidePlayerControlsForNote();
        LiveVodViewReport.PlayerIndex.clickOpenNote(2);
    }
}
