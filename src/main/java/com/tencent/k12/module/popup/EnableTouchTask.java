/*
 * Runnable that sets the held dialog's dismissOnTouch flag to true when run.
 */
package com.tencent.k12.module.popup;

class EnableTouchTask implements Runnable {
    final PopRewardDialog dialog;

    EnableTouchTask(PopRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void run() {
        dialog.dismissOnTouch = true;
    }
}
