/*
 * Captures a target page id and step so that changing the controller's page can be posted as a
 * task and takes effect only when the task runs.
 */
package com.tencent.k12.module.signal;

class PageJumpDelayTask implements Runnable {
    final long nextPageId;
    final int nextPageStep;
    final LiveSignalController controller;

    PageJumpDelayTask(LiveSignalController controller, long nextPageId, int nextPageStep) {
        this.controller = controller;
        this.nextPageId = nextPageId;
        this.nextPageStep = nextPageStep;
    }

    @Override
    public void run() {
        this.controller.changePageOrStep(this.nextPageId, this.nextPageStep);
    }
}
