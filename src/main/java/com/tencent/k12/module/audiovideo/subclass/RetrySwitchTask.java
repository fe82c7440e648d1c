/*
 * Posted by scheduleRetry, this runs the controller's next switch attempt on the UI thread after
 * the retry delay.
 */
package com.tencent.k12.module.audiovideo.subclass;

class RetrySwitchTask implements Runnable {
    final BaseLiveSubClassController controller;

    RetrySwitchTask(BaseLiveSubClassController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.retrySwitchRoom();
    }
}
