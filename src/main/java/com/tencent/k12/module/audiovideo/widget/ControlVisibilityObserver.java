/*
 * Observer that toggles the note button from an Integer event state: 0 hides it and 1 shows it.
 * Other integers and null or non-Integer payloads are ignored.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ControlVisibilityObserver extends EventObserver {
    final ClassroomActivity activity;

    ControlVisibilityObserver(ClassroomActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (value != null && (value instanceof Integer)) {
            int state = ((Integer) value).intValue();
            if (state == 0) {
                // The hide happens only while the status bar container is VISIBLE. If the
                // container is invisible or gone, state 0 leaves the note button as it is.
                if (this.activity.statusBarContainer.getVisibility() == View.VISIBLE) {
                    this.activity.noteControl.hideNoteButton();
                }
            } else if (state == 1) {
                this.activity.noteControl.showNoteButton();
            }
        }
    }
}
