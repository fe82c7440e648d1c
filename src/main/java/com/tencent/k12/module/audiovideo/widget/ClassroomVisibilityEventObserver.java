/*
 * Reacts to an integer event for the status bar. Value 1 shows the bar and schedules it to hide
 * again, value 0 makes it invisible, and any other value or a non-integer is ignored.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ClassroomVisibilityEventObserver extends EventObserver {
    private final ClassroomActivity activity;

    ClassroomVisibilityEventObserver(ClassroomActivity activity, EventObserverHost eventHost) {
        super(eventHost);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (value != null && value instanceof Integer) {
            int state = (Integer) value;
            if ((state == 1)) {
                boolean isVisible = (activity.statusBarContainer.getVisibility() == View.VISIBLE);
                // An already visible bar returns here, so the show and the delayed hide are not
                // restarted.
                if (isVisible) {
                    return;
                }
                activity.showStatusBar(true);
                activity.delayHideStatusBar();
            } else if (state == 0) {
                activity.statusBarContainer.setVisibility(View.INVISIBLE);
            }
        }
    }
}
