/*
 * Observer for the app-in-foreground event; it starts the reminder timer only when the
 * eye-protection setting is on, so switching the setting off stops reminders from the next
 * foreground onward.
 */
package com.tencent.k12.module.personalcenter.setting.eyeremind;

import com.tencent.k12.common.event.EventObserver;

/**
 * 应用到前台的观察者.
 */
class ForegroundEventObserver extends EventObserver {
    final EyesProtectController controller;

    ForegroundEventObserver(EyesProtectController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String eventName, Object extra) {
        if (EyesProtectController.getIsOpenEyeProtect()) {
            controller.startTimer();
        }
    }
}
