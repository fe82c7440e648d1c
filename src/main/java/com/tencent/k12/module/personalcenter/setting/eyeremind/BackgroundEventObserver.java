/*
 * Observer that EyesProtectController registers for the app-in-background event; every event it
 * receives stops the eye-protection timer and dismisses a reminder that is showing.
 */
package com.tencent.k12.module.personalcenter.setting.eyeremind;

import com.tencent.k12.common.event.EventObserver;

/**
 * 应用退到后台的观察者.
 */
class BackgroundEventObserver extends EventObserver {
    final EyesProtectController controller;

    BackgroundEventObserver(EyesProtectController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String eventName, Object extra) {
        controller.stopTimer();
    }
}
