/*
 * Runnable that onNativeEvent posts to the main handler. It delivers one native event type and its
 * list to every registered NativeDLNAEventCallback, iterating the control's copy-on-write set, and
 * skips null entries.
 */
package com.tencent.edu.arm.armscreenlib;

import java.util.ArrayList;

final class EventDispatchTask implements Runnable {
    final ARMDMRControl  control;
    final int eventType;
    final ArrayList events;

    EventDispatchTask(ARMDMRControl control, int eventType, ArrayList events) {
        this.control = control;
        this.eventType = eventType;
        this.events = events;
    }

    @Override
    public void run() {
        for (NativeDLNAEventCallback callback : control.eventCallbacks) {
            if(null != callback) {
                callback.onEvent(eventType, events);
            }
        }
    }
}
