/*
 * Observes an event and, whatever its key or value, asks the session's forbid-speech helper to
 * fetch all forbid info again.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * 收到事件后重新拉取全部禁言信息
 */
class ForbidInfoRefreshObserver extends EventObserver {
    final ClassroomMsgSession session;

    ForbidInfoRefreshObserver(ClassroomMsgSession session, EventObserverHost host) {
        super(host);
        this.session = session;
    }

    @Override
    public void onEvent(String key, Object value) {
        // The forbid-speech helper may not be created yet, in which case the event is ignored.
        if (session.forbidSpeech != null) {
            session.forbidSpeech.fetchAllForbidInfo();
        }
    }
}
