/*
 * Runnable that runs on the UI thread once scratching passes the threshold and fires the view's
 * completion listener there.
 */
package com.tencent.k12.module.audiovideo.coupon;

class ScratchCompleteTask implements Runnable {
    final ScratchPixelCheckTask checkTask;

    ScratchCompleteTask(ScratchPixelCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        this.checkTask.view.completeListener.complete();
    }
}
