/*
 * Event observer that clears the session's screen-off flag and removes the background-course
 * notification whenever its event fires, reversing ResumeBackgroundObserver without reading the
 * event key or argument.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.notify.CourseBackGroundNotifyMgr;

class StopBackgroundObserver extends EventObserver {
    final EduBaseSession session;
    StopBackgroundObserver(EduBaseSession session, EventObserverHost host) {
        super(host);
        this.session = session;
    }

    @Override
    public void onEvent(String key, Object arg) {
        session.screenOff = false;
        CourseBackGroundNotifyMgr.getInstance().clearNotification();
    }
}
