/*
 * Event observer that shows or hides the classroom chat view from an Integer event value: 1 shows
 * it and any other integer hides it.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ChatViewObserver extends EventObserver {
    final ClassroomActivity activity;

    ChatViewObserver(ClassroomActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        // Null or non-Integer values are ignored entirely.
        if (value != null && (value instanceof Integer)) {
            boolean show = ((Integer) value).intValue() == 1;
            this.activity.showChatView(show);
            // The chat view guide is turned off on every Integer event, whether it shows or hides,
            // but only when the message session exists.
            if (this.activity.msgSession != null) {
                this.activity.msgSession.showChatViewGuide(false);
            }
            if (!show && this.activity.requestInfo != null) {
                return;
            }
        }
    }
}
