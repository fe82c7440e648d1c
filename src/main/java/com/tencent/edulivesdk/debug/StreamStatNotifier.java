/*
 * Delivers one captured stats string to the owner's callback as a StreamStatCaptured event;
 * StreamStatTask posts it to the UI-thread handler, so the callback runs there.
 */
package com.tencent.edulivesdk.debug;

import com.tencent.edulivesdk.event.IEduLiveEvent;

class StreamStatNotifier implements Runnable {
    final StreamStatTask outer;
    final String statText;

    StreamStatNotifier(StreamStatTask outer, String statText) {
        this.outer = outer;
        this.statText = statText;
    }

    public void run() {
        // The callback is read when this runs, not when the notifier is created.
        this.outer.owner.eventCallback.notifyEvent(IEduLiveEvent.EvtType.StreamStatCaptured,statText);
    }
}
