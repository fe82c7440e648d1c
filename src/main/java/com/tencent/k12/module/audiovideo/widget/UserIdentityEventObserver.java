/*
 * Event observer registered on the given host that, for any event key or value, logs and asks the
 * activity to update the user identity.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class UserIdentityEventObserver extends EventObserver {
    private final ClassroomActivity activity;

    UserIdentityEventObserver(ClassroomActivity activity, EventObserverHost eventHost) {
        super(eventHost);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        LogUtils.i("ClassroomActivity", "EVENT_USER_IDENTITY, courseLesson");
        activity.updateUserIdentity();
    }
}
