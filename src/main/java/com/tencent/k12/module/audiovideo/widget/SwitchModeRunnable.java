/*
 * Calls switchMode on the activity held by the guide-check callback. GuideCheckCallback posts it 5
 * seconds after finding that the guide was already shown.
 */
package com.tencent.k12.module.audiovideo.widget;

class SwitchModeRunnable implements Runnable {

    final GuideCheckCallback guideCheck;

    SwitchModeRunnable(GuideCheckCallback guideCheck) {
        this.guideCheck = guideCheck;
    }

    @Override
    public void run() {
        guideCheck.activity.switchMode();
    }
}
