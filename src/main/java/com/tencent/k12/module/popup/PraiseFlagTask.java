/*
 * Task that sets the praise dialog's canDismissOnTouch flag to true when it runs.
 */
package com.tencent.k12.module.popup;

class PraiseFlagTask implements Runnable {
    final PopupPraiseDialog praiseDialog;

    PraiseFlagTask(PopupPraiseDialog praiseDialog) {
        this.praiseDialog = praiseDialog;
    }

    @Override
    public void run() {
        praiseDialog.canDismissOnTouch = true;
    }
}
