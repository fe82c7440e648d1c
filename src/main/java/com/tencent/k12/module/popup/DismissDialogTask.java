/*
 * Runnable that dismisses the PopRewardDialog it holds each time it runs.
 */
package com.tencent.k12.module.popup;

class DismissDialogTask implements Runnable {
    final PopRewardDialog dialog;

    DismissDialogTask(PopRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void run() {
        dialog.dismiss();
    }
}
