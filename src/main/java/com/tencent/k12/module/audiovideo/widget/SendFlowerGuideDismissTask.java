/*
 * Follow-up task posted after the send-flower guide closes; running it changes no state.
 */
package com.tencent.k12.module.audiovideo.widget;

class SendFlowerGuideDismissTask implements Runnable {
    private final SendFlowerGuideDismissListener parent;

    SendFlowerGuideDismissTask(SendFlowerGuideDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    }
}
