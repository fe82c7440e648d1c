/*
 * Runnable that hides the controller's speak tip each time it runs; it holds no other state.
 */
package com.tencent.k12.module.audiovideo.controller;

class HandsupRefreshRunnable implements Runnable{
    final HandsupController controller;

    HandsupRefreshRunnable(HandsupController controller){this.controller=controller;}

    @Override
    public void run() {
        controller.showSpeakTip(false);
    }
}
