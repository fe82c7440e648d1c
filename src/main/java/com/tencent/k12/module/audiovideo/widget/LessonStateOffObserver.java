/*
 * Observer that sets the activity's pptShown flag to false on any event, ignoring key and value.
 * LessonFetchCallback reads this flag when it decides on the note button.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class LessonStateOffObserver extends EventObserver {
    final ClassroomActivity activity;

    LessonStateOffObserver(ClassroomActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        this.activity.pptShown = false;
    }
}
