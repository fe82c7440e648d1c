/*
 * Event observer that closes the personal-center panel with setMyHomeVisible(false), ignoring the
 * event name and data.
 */
package com.tencent.k12.module;

import com.tencent.k12.common.event.EventObserver;

/**
 * 个人中心请求收起时，收起个人中心面板
 */
class PersonalPickupObserver extends EventObserver {
    final AppIndexActivity activity;

    PersonalPickupObserver(AppIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        activity.setMyHomeVisible(false);
    }
}
