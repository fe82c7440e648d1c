/*
 * Handles the add-note button. After reporting the click, it rejects the tap when offline, when
 * the note list is full or when the tap comes too soon after the last note. Otherwise it captures
 * the video view as a bitmap and saves it, or asks the session to take a screenshot instead.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.widget.CustomToast;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

// 点击添加笔记按钮时的行为
class NoteAddClickListener implements View.OnClickListener {
    final LiveNoteControl noteControl;

    NoteAddClickListener(LiveNoteControl control) {
        this.noteControl = control;
    }

    @Override
    public void onClick(View view) {
        LiveVodViewReport.PlayerIndex.clickAddNote(1);
        // A network type of 0 is treated as no connection.
        if (NetworkState.getNetworkType() == 0) {
            MiscUtils.showToast("网络错误");
            return;
        }

        // LiveNoteControl.pollRetryCount serves as the note cap here; the toast text names 300.
        if (this.noteControl.noteController.getNoteList().size() >= LiveNoteControl.pollRetryCount) {
            MiscUtils.showToast("本课程内笔记已超过300张上限了哦");
            return;
        }
        // 避免操作间隔太短于1s
        long currentTimeMillis = System.currentTimeMillis();
        // The check uses <=, so a tap exactly pollIntervalMillis after the last note is still
        // rejected.
        if (currentTimeMillis - this.noteControl.lastNoteTime <= LiveNoteControl.pollIntervalMillis) {
            CustomToast.makeTextForError("操作间隔不短于1s~笔记频率太快占内存哟~");
            return;
        }

        AVVideoView videoView = ((ClassroomActivity) this.noteControl.activity).getVideoView();
        EduSession session = ((ClassroomActivity) this.noteControl.activity).getEduSession();
        // The session's takeShotCut path is used when direct capture is not allowed or when
        // capture returns null. A null session ends the click.
        if (((ClassroomActivity) this.noteControl.activity).isAllowCaptureView()) {
            Bitmap bitmap = videoView.captureView();
            if (bitmap == null) {
                LogUtils.i("LiveNoteControl", "Live signal capture picture failed");
                if (session == null) {
                    return;
                }
                session.takeShotCut();
                return;
            } else {
                this.noteControl.saveNote(bitmap);
            }
        } else {
            if (session == null) {
                return;
            }
            session.takeShotCut();
        }

        // lastNoteTime moves only when saveNote ran or capture was not allowed. A failed capture
        // returns early and leaves the interval clock unchanged.
        this.noteControl.lastNoteTime = currentTimeMillis;
    }
}
