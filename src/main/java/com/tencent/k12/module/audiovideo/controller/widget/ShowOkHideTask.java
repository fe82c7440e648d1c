/*
 * A delayed task that runs after the OK image has been shown: it switches the button to
 * HidingShowOK, redraws it and starts the hide animation.
 */
package com.tencent.k12.module.audiovideo.controller.widget;

class ShowOkHideTask implements Runnable {
    final SignupButton button;

    ShowOkHideTask(SignupButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.state = SignupButton.State.HidingShowOK;
        button.invalidate();
        button.animateHideOrShow(true);
    }
}
