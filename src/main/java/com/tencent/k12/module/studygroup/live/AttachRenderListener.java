/*
 * Wraps a caller's frame-render listener for views attached through
 * StudyGroupControl.attachRenderView. It mirrors the uin's view when its first frame arrives and
 * forwards both first-frame and per-frame callbacks unchanged.
 */
package com.tencent.k12.module.studygroup.live;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.utils.LogUtils;

class AttachRenderListener implements IEduLive.OnVideoFrameRenderListener {
    final StudyGroupControl control;
    /**
     * The uin whose view gets mirrored; it is the same uin that was passed to attachRenderView.
     */
    final String uin;
    final IEduLive.OnVideoFrameRenderListener listener;
    AttachRenderListener(StudyGroupControl control, String uin, IEduLive.OnVideoFrameRenderListener listener) {
        this.control = control;
        this.uin = uin;
        this.listener = listener;
    }

    @Override
    public void onFirstFrame(int rect) {
        LogUtils.i("EduLive.StudyGroupControl", "attachRenderView firstFrame setVideoViewMirror uin:%s", uin);
        control.eduLive.setVideoViewMirror(uin, true);
        listener.onFirstFrame(rect);
    }

    @Override
    public void onRenderFrame(int rect) {
        listener.onRenderFrame(rect);
    }
}
