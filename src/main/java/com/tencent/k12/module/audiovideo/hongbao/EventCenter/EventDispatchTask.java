/*
 * Captures an event type and its info at construction, so that the center's dispatchEvent can run
 * later as a Runnable with exactly those values.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;

class EventDispatchTask implements Runnable {
    final RedPacketEventCenter center;
    final int eventType;
    final RedPacketEventInfo info;

    EventDispatchTask(RedPacketEventCenter center, int eventType, RedPacketEventInfo info) {
        this.center = center;
        this.eventType = eventType;
        this.info = info;
    }

    @Override
    public void run() {
        center.dispatchEvent(this.eventType, this.info);
    }
}
