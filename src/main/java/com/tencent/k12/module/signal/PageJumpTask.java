/*
 * Runnable that calls changePageOrStep on the controller with the page id and step captured at
 * construction, so the change happens when it runs.
 */
package com.tencent.k12.module.signal;

class PageJumpTask implements Runnable {
    final long curPageId;
    final int curPageStep;
    final LiveSignalController controller;

    PageJumpTask(LiveSignalController controller, long curPageId, int curPageStep) {
        this.controller = controller;
        this.curPageId = curPageId;
        this.curPageStep = curPageStep;
    }

    @Override
    public void run() {
        this.controller.changePageOrStep(this.curPageId, this.curPageStep);
    }
}
