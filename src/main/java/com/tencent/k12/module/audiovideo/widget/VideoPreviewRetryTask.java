/*
 * Registers a video preview callback again for the current teacher and main video source, so
 * frames start arriving after the callback was unregistered.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class VideoPreviewRetryTask implements Runnable {
    final IVideoCtrl.IVideoPreviewCallback previewCallback;
    final ClassroomActivity activity;

    VideoPreviewRetryTask(ClassroomActivity classroomActivity, IVideoCtrl.IVideoPreviewCallback previewCallback) {
        super();
        this.activity = classroomActivity;
        this.previewCallback = previewCallback;
    }

    @Override
    public void run() {
        // A missing session, teacher live or video control ends the retry silently, and nothing is
        // registered.
        if(this.activity.eduSession == null || this.activity.eduSession.getTeacherEduLive() == null || this.activity.eduSession.getTeacherEduLive().getVideoCtrl() == null) {
            return;
        }

        EduLog.i("AVHorizontalLayout", "retry getVideoFrame");
        this.activity.eduSession.getTeacherEduLive().getVideoCtrl().setVideoPreviewCallback(this.activity.eduSession.getCurrTeacherUin(), this.activity.eduSession.getMainVideoSrcType(), this.previewCallback);
    }
}
