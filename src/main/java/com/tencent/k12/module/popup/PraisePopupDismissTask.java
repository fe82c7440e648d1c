/*
 * Runnable that dismisses the given praise dialog whenever it is run.
 */
package com.tencent.k12.module.popup;

class PraisePopupDismissTask implements Runnable {
    final PopupPraiseDialog praiseDialog;

    PraisePopupDismissTask(PopupPraiseDialog praiseDialog) {
        this.praiseDialog = praiseDialog;
    }

    @Override
    public void run() {
        praiseDialog.dismiss();
    }
}
