/*
 * Event observer that refreshes the controller's student microphone state whenever its event
 * fires. The event id and payload are ignored.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.common.event.EventObserver;

/**
 * 订阅事件变化-界面UI通知
 */
class OSMicroStateObserver extends EventObserver {
    final OSLiveMainViewController controller;

    OSMicroStateObserver(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String sdkEventId, Object sdkEventObj) {
        this.controller.updateStudentMicroState();
    }
}
