/*
 * Calls submitSendFlower on the given send-flower view when run, so that call can be handed to
 * anything that takes a Runnable.
 */
package com.tencent.k12.module.coursemsg.widget;

class SubmitSendFlowerRunnable implements Runnable {

    final SendFlowerAnimationView view;

    SubmitSendFlowerRunnable(SendFlowerAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.submitSendFlower();
    }
}
