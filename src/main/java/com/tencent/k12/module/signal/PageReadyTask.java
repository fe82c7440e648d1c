/*
 * Runnable, posted by PPTOptResultListener with a 3000 ms delay, that marks the controller's PPT
 * page as ready.
 */
package com.tencent.k12.module.signal;

class PageReadyTask implements Runnable {
    final PPTOptResultListener resultListener;

    PageReadyTask(PPTOptResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        this.resultListener.stateListener.controller.setPPtPageReady();
    }
}
