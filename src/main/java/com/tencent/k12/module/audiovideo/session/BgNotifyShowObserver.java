/*
 * Event observer that, on any event it gets, stops the class on the base session, marks it as in
 * the background, and posts the course background status-bar notification.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.notify.CourseBackGroundNotifyMgr;

class BgNotifyShowObserver extends EventObserver {
    BgNotifyShowObserver(EduBaseSession session, EventObserverHost oberverHost) {
        super(oberverHost);
        this.session = session;
    }
    @Override
    public void onEvent(String key, Object event) {
        // onClassStop runs before inBackground is set, so during that call the flag still holds
        // its previous value.
        session.onClassStop();
        session.inBackground = true;
        CourseBackGroundNotifyMgr.getInstance().notifyStatusBar();
    }
    EduBaseSession session;
}
