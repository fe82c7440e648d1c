/*
 * Event observer that, on any event, asks LoginActivity's custom view to resume its login flow
 * through resumeLoginProcy and writes an info log line. The event name and payload are ignored.
 */
package com.tencent.k12.kernel.login.activity;

import android.util.Log;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ResumeLoginObserver extends EventObserver {
    final LoginActivity activity;

    ResumeLoginObserver(LoginActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String pubName, Object pubData) {
        Log.i("splash1111", "receive event 1222");
        // When customView has not been set, the event is ignored.
        if (activity.customView == null) {
            return;
        }
        activity.customView.resumeLoginProcy();
    }
}
