/*
 * Render listener for the picture-in-picture stream. On the first frame it sets the session's
 * pipAttached flag and sends a PIPOpt event through liveSdkEvent. If the first-frame callback was
 * missed, the next rendered frame does this instead. First frames that arrive while the sub-class
 * controller is switching rooms are skipped.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.utils.LogUtils;

class PipFrameRenderListener implements IEduLive.OnVideoFrameRenderListener {
    private static final String TAG = "EduLive.EduSession";

    PipFrameRenderListener(EduSession session) {
        this.session = session;
    }
    @Override
    public void onFirstFrame(int videoSrcType) {
        LogUtils.e(TAG, "pip onFirstFrame");
        if (session.subClassController != null && session.subClassController.isSwitchingRoom()) {
            EduLog.i(TAG, "switching room,do not render");
            return;
        }
        session.pipAttached = true;
        if (session.liveSdkEvent != null)
            session.liveSdkEvent.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(true, true, true, ""));
    }

    @Override
    public void onRenderFrame(int videoSrcType) {
        // This is the fallback for when onFirstFrame never ran or returned early during a room
        // switch. Setting pipAttached here means the attach and the event happen only once.
        if (!session.pipAttached) {
            LogUtils.e(TAG, "pip onRenderFrame, but mPipFirstFrame not come");
            session.pipAttached = true;
            session.liveSdkEvent.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(true, true, true, ""));
        }
    }
    EduSession session;
}
