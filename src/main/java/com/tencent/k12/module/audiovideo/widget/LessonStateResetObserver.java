/*
 * Observer that clears pptShown on any event, with the same effect as the lesson-off observer. The
 * flag feeds the note-button check in LessonFetchCallback.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class LessonStateResetObserver extends EventObserver {
    final ClassroomActivity activity;

    LessonStateResetObserver(ClassroomActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        this.activity.pptShown = false;
    }
}
