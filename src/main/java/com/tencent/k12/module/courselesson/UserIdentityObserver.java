/*
 * Event observer bound to a host that refreshes the lesson activity's share button whenever it
 * receives an event.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class UserIdentityObserver extends EventObserver {

    final CourseLessonActivity activity;

    UserIdentityObserver(CourseLessonActivity courseLessonActivity, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.activity = courseLessonActivity;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        LogUtils.i("CourseLessonActivity", "EVENT_USER_IDENTITY, courseLesson");
        // The event name and data are ignored; the activity recomputes the button state itself.
        this.activity.updateShareButton();
    }
}
