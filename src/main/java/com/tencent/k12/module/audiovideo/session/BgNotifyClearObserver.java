/*
 * Event observer that ignores the key and payload of whatever event it gets, marks the base
 * session as no longer in the background, and clears the course background status-bar
 * notification.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.notify.CourseBackGroundNotifyMgr;

class BgNotifyClearObserver extends EventObserver {
    BgNotifyClearObserver(EduBaseSession session, EventObserverHost oberverHost) {
        super(oberverHost);
        this.session = session;
    }
    @Override
    public void onEvent(String key, Object event) {
        session.inBackground = false;
        CourseBackGroundNotifyMgr.getInstance().clearNotification();
    }
    EduBaseSession session;
}
