/*
 * Render listener for the main video stream. The first frame goes to session.onFirstFrameReceived
 * and sets sessionStarted. If the first-frame callback was missed, the first rendered frame does
 * this instead. Every rendered frame is then forwarded as a RendVideoFrame event carrying its
 * source type.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.utils.LogUtils;

class VideoFrameRenderListener implements IEduLive.OnVideoFrameRenderListener {
    private static final String TAG = "EduLive.EduSession";

    VideoFrameRenderListener(EduSession session) {
        this.session = session;
    }

    @Override
    public void onFirstFrame(int videoSrcType) {
        LogUtils.e(TAG, "OnVideoFrameRenderListener");
        if (session.subClassController != null && session.subClassController.isSwitchingRoom()) {
            // 当前界面正在切换房间的过程中，直接忽略
            EduLog.i(TAG, "switching room,do not render");
            return;
        }

        // sessionStarted is set only after onFirstFrameReceived, and only when no room switch is in progress.
        session.onFirstFrameReceived(videoSrcType);

        session.sessionStarted = true;
    }

    @Override
    public void onRenderFrame(int videoSrcType) {
        // 如果首帧没有触发过,先按首帧处理
        if (!session.sessionStarted) {
            // During a room switch onFirstFrame returns early, so sessionStarted stays false. This
            // retry then repeats on each frame until the switch ends.
            onFirstFrame(videoSrcType);
        }
        // During a switch this branch only logs; the frame event below is still sent.
        if (session.subClassController != null && session.subClassController.isSwitchingRoom()) {
            EduLog.i(TAG, "switching room, should not render");
        }
        EduLiveEvent.RendVideoFrame rendVideoFrame = new EduLiveEvent.RendVideoFrame();
        rendVideoFrame.videoSrcType = videoSrcType;
        session.notifyEvent(IEduLiveEvent.EvtType.RendVideoFrame, rendVideoFrame);

    }
    EduSession session;
}
