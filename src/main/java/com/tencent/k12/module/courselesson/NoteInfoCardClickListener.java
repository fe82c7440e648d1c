/*
 * Handles a tap on a note picture card. It opens the picture either in a dialog or on a gallery
 * page, notifies the card's note listener and reports the click.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.picslide.NotePicBrowserDialogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

/**
 * 点击笔记图片：弹出图片浏览弹窗或打开图片页面，并上报点击
 */
class NoteInfoCardClickListener implements View.OnClickListener {

    final CourseLessonNoteInfoCard card;

    NoteInfoCardClickListener(CourseLessonNoteInfoCard courseLessonNoteInfoCard) {
        this.card = courseLessonNoteInfoCard;
    }

    @Override
    public void onClick(View view) {
        // Opening is skipped while the overlay view is visible, but the listener call and the
        // report below still run.
        if (this.card.overlayView.getVisibility() != View.VISIBLE) {
            // A negative timestamp with replay enabled only shows a toast; the picture still opens
            // afterwards.
            if (this.card.canVod && this.card.noteInfo != null && this.card.noteInfo.getTimeStamp() < 0) {
                MiscUtils.showShortToast("无对应回放");
            }
            if (this.card.showInDialog) {
                NotePicBrowserDialogUtils.showNotePicDialog(this.card.getContext(), this.card.noteInfo.getCourseId(), this.card.noteInfo.getLessonId(), this.card.noteInfo.getNoteId(), null);
            } else {
                LocalUri.openPage("picgallery?courseid=%d&lessonid=%d&noteid=%s&canvod=%b", this.card.noteInfo.getCourseId(), this.card.noteInfo.getLessonId(), this.card.noteInfo.getNoteId(), this.card.canVod);
            }
        }
        if (this.card.noteListener != null) {
            this.card.noteListener.onNoteClick();
        }
        // The report index is 1 when reportIndexOne is set and 2 otherwise; canVod is sent as "1"
        // or "0".
        LiveVodViewReport.PlayerIndex.clickNoteImage(this.card.reportIndexOne ? 1 : 2, this.card.canVod ? "1" : "0", this.card.noteInfo.getCourseId());
    }
}
