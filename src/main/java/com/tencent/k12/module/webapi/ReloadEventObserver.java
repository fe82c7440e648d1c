/*
 * Runs the activity's sendExamTimeUp for every event delivered here, ignoring the event's key and
 * value.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ReloadEventObserver extends EventObserver {
    final WebOpenUrlActivity activity;

    ReloadEventObserver(WebOpenUrlActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        activity.sendExamTimeUp();
    }

}
