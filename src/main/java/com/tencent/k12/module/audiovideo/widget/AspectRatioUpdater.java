/*
 * Applies a measured video frame aspect ratio to the classroom layout on the UI thread. It first
 * stops frame delivery. If the ratio barely changed, it asks the activity to schedule another
 * preview. Otherwise it stores the new ratio, floored at 4:3, and re-sizes the horizontal layout
 * around the main video and expand views.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.common.utils.LogUtils;

class AspectRatioUpdater implements Runnable {
    final double rate;
    final IVideoCtrl.IVideoPreviewCallback previewCallback;
    final VideoFrameCallback frameCallback;

    AspectRatioUpdater(VideoFrameCallback videoFrameCallback, double rate, IVideoCtrl.IVideoPreviewCallback previewCallback) {
        super();
        this.frameCallback = videoFrameCallback;
        this.rate = rate;
        this.previewCallback = previewCallback;
    }

    @Override
    public void run() {
        // Any missing link in the session, teacher live or video control chain ends the run
        // without touching the layout or re-registering anything.
        if(this.frameCallback.activity.eduSession == null || this.frameCallback.activity.eduSession.getTeacherEduLive() == null || this.frameCallback.activity.eduSession.getTeacherEduLive().getVideoCtrl() == null) {
            return;
        }

        // Passing null unregisters the preview callback for the current teacher and source, so
        // frames stop arriving while this ratio is handled.
        this.frameCallback.activity.eduSession.getTeacherEduLive().getVideoCtrl().setVideoPreviewCallback(this.frameCallback.activity.eduSession.getCurrTeacherUin(), this.frameCallback.activity.eduSession.getMainVideoSrcType(), null);
        // A 0.1 tolerance treats small jitter as no change. With a stored 1.78 and a frame ratio
        // of 1.77 the difference is 0.01, so only a new preview is scheduled and the layout is
        // left alone.
        if(Math.abs(this.rate - this.frameCallback.activity.aspectRatio) <= 0.1) {
            this.frameCallback.activity.scheduleVideoPreview(this.previewCallback);
            return;
        }

        this.frameCallback.activity.aspectRatio = this.rate;
        LogUtils.e("ClassroomActivity", "onFrameReceive 视频比例更新 %s", Double.valueOf(this.frameCallback.activity.aspectRatio));
        // Ratios narrower than the 4:3 named in the log are raised to it, so a 1.25 frame is
        // stored as about 1.333. Only the tolerance branch above schedules another preview.
        if(this.frameCallback.activity.aspectRatio < 1.3333333730697632) {
            this.frameCallback.activity.aspectRatio = 1.3333333730697632;
            LogUtils.d("ClassroomActivity", "小于最小分辨率4:3，限定分辨率为4:3");
        }

        if(this.frameCallback.activity.avHorizontalController != null) {
            this.frameCallback.activity.avHorizontalController.optVideoSize(true, this.frameCallback.activity.aspectRatio);
            this.frameCallback.activity.avHorizontalController.setCenterView(this.frameCallback.activity.mainVideoController.getVideoContainer());
            this.frameCallback.activity.avHorizontalController.setExpandView(this.frameCallback.activity.expandAreaController.getExpandView());
        }
    }
}
