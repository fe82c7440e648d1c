/*
 * Runs once external video capture has been enabled. It starts the controller's custom data fill,
 * reports the audio-on event with term and teacher ids, and then builds one frame from the asset
 * voice_call.yuv. That frame goes to the controller's frameFiller together with the capture
 * controller, so the capture is fed a fixed image.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.os.SystemClock;

import com.tencent.edu.utils.FileUtil;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.IExternalCaptureCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.report.LiveEventReport;
import com.tencent.k12.module.audiovideo.session.EduSession;

class HandsupCaptureCallback implements IVideoCtrl.IEnableExternalCaptureCallback {
    final HandsupController controller;

    HandsupCaptureCallback(HandsupController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(int errCode, IExternalCaptureCtrl captureCtrl) {
        // A null capture controller stops everything, including the report; errCode itself is
        // never checked.
        if (captureCtrl == null) {
            return;
        }
        controller.startCustomDataFill();
        long localTs = SystemClock.elapsedRealtime();
        // Adds the SDK's NTP delta to the monotonic clock; the sum is passed to the report as its
        // time value.
        long delta = localTs + EduLiveManager.getInstance().getNtpTimeDelta();
        // Without a session or request info, the term id falls back to 0; with no session, the
        // teacher uin is also 0, so the report is still sent.
        if (controller.session == null || controller.session.getRequestInfo() == null) {
            LiveEventReport.reportAudioOn(0L, controller.session != null ? MiscUtils.parseLong(controller.session.getCurrTeacherUin(), 0L) : 0L, EduSession.getVideoRoomId(), delta);
        } else {
            LiveEventReport.reportAudioOn(controller.session.getRequestInfo().termId, MiscUtils.parseLong(controller.session.getCurrTeacherUin(), 0L), EduSession.getVideoRoomId(), delta);
        }
        IVideoCtrl.VideoFrame frame = new IVideoCtrl.VideoFrame();
        byte[] data = FileUtil.loadAssetFile(InternalApplication.get().getContext(), "voice_call.yuv");
        // If the asset cannot be loaded, no frame is fed, but the audio-on report has already been
        // sent.
        if (data == null) {
            return;
        }
        frame.data = data;
        frame.dataLen = frame.data.length;
        // The format, width and height must agree with the raw bytes in the asset, or the SDK will
        // read the frame wrongly.
        frame.videoFormat = 1280;
        frame.width = 320;
        frame.height = 240;
        frame.rotation = 0;
        frame.srcType = 0;
        controller.frameFiller.fillFrame(captureCtrl, frame, 66);
    }
}
