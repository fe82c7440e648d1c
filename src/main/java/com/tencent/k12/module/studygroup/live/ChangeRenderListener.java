/*
 * Wraps a caller's frame-render listener for StudyGroupControl.changeRenderView. The first frame
 * mirrors the uin's view and is forwarded, while per-frame callbacks are not passed on to the
 * wrapped listener.
 */
package com.tencent.k12.module.studygroup.live;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.utils.LogUtils;

class ChangeRenderListener implements IEduLive.OnVideoFrameRenderListener {
    final StudyGroupControl control;
    final String uin;
    final IEduLive.OnVideoFrameRenderListener listener;

    ChangeRenderListener(StudyGroupControl control, String uin, IEduLive.OnVideoFrameRenderListener listener) {
        this.control = control;
        this.uin = uin;
        this.listener = listener;
    }

    @Override
    public void onFirstFrame(int rect) {
        LogUtils.i("EduLive.StudyGroupControl", "changeRenderView firstFrame setVideoViewMirror uin:%s", uin);
        // The mirror is applied before forwarding, as in the attach wrappers.
        control.eduLive.setVideoViewMirror(uin, true);
        listener.onFirstFrame(rect);
    }

    @Override
    public void onRenderFrame(int rect) {

    }
}
