/*
 * Watches event keys and, on ev_heartbeat_fail, cancels the student's talk through the controller;
 * every other key is ignored. The host is passed on to the EventObserver constructor.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class HeartbeatEventObserver extends EventObserver {
    final HandsupController controller;

    HeartbeatEventObserver(HandsupController controller, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.controller=controller;
    }

    @Override
    public void onEvent(String key, Object value) {
        // Calling equals on the literal keeps a null key from throwing.
        if ("ev_heartbeat_fail".equals(key)) {
            EduLog.i("HandsupController", "heartbeat fail,student auto cancel handsup ");
            controller.cancelStudentTalk();
        }
    }
}
