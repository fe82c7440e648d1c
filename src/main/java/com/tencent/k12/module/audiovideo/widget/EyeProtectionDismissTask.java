/*
 * Runs after the eye-protection guide closes. It checks the send-flower guide only when the
 * activity's forbidCount equals 1, then switches the activity's mode in every case.
 */
package com.tencent.k12.module.audiovideo.widget;

class EyeProtectionDismissTask implements Runnable {
    private final EyeProtectionDismissListener parent;

    EyeProtectionDismissTask(EyeProtectionDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.parent.activity.forbidCount == 1) {
            parent.parent.activity.checkSendFlowerGuide();
        }
        parent.parent.activity.switchMode();
    }
}
