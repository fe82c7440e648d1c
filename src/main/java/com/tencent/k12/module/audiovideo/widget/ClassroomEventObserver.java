/*
 * Event observer registered through the given host that closes the classroom on any event it
 * receives; the event name and data are not read.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ClassroomEventObserver extends EventObserver {
    final ClassroomActivity activity;

    ClassroomEventObserver(ClassroomActivity activity, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.activity = activity;
    }

    @Override
    public void onEvent(String event, Object eventData) {
        this.activity.performClose();
    }
}
