/*
 * Passes the player's screenshot result to the note feature. A successful capture goes, with the
 * lesson it was taken from, to the activity's note controller to be saved and uploaded. A failed
 * capture changes nothing.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.graphics.Bitmap;

import com.tencent.edu.eduvodsdk.player.OnCaptureImageListener;
import com.tencent.pblessoninfo.PbLessonInfo;

class CaptureImageCallback implements OnCaptureImageListener {
    final TXVideoPlayerLiveActivity activity;

    final PbLessonInfo.LessonInfo lessonInfo;

    CaptureImageCallback(
            TXVideoPlayerLiveActivity activity,
            PbLessonInfo.LessonInfo lessonInfo) {
        this.activity = activity;
        this.lessonInfo = lessonInfo;
    }

    @Override
    public void onCaptureImageSucceed(Bitmap bitmap) {
        activity.vodNoteControl.saveAndUploadPic(bitmap, lessonInfo);
    }

    @Override
    public void onCaptureImageFailed(String reason) {

    }
}
