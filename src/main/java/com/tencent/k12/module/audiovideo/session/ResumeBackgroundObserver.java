/*
 * Event observer that marks the session's screen as off and shows the background-course status-bar
 * notification whenever its event fires, without reading the key or argument.
 * StopBackgroundObserver reverses both effects.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.notify.CourseBackGroundNotifyMgr;

class ResumeBackgroundObserver extends EventObserver {

    final EduBaseSession session;

    ResumeBackgroundObserver(EduBaseSession session, EventObserverHost host) {
        super(host);
        this.session = session;
    }

    @Override
    public void onEvent(String key, Object arg) {
        session.screenOff = true;
        CourseBackGroundNotifyMgr.getInstance().notifyStatusBar();
    }
}
