/*
 * Wraps a caller's frame-render listener for views attached through
 * StudyGroupControl.attachRenderViewWithOutRequest. On the first frame it mirrors that uin's video
 * view, then it passes each callback on to the wrapped listener.
 */
package com.tencent.k12.module.studygroup.live;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.utils.LogUtils;

class AttachNoRequestRenderListener implements IEduLive.OnVideoFrameRenderListener {
    final StudyGroupControl control;
    final String uin;
    final IEduLive.OnVideoFrameRenderListener listener;

    AttachNoRequestRenderListener(StudyGroupControl control, String uin, IEduLive.OnVideoFrameRenderListener listener) {
        this.control = control;
        this.uin = uin;
        this.listener = listener;
    }

    @Override
    public void onFirstFrame(int rect) {
        LogUtils.i("EduLive.StudyGroupControl", "attachRenderView firstFrame setVideoViewMirror uin:%s", uin);
        // Mirroring happens before the caller's onFirstFrame runs, so the caller already sees a
        // mirrored view.
        control.eduLive.setVideoViewMirror(uin, true);
        listener.onFirstFrame(rect);
    }

    @Override
    public void onRenderFrame(int rect) {
        listener.onRenderFrame(rect);
    }
}
