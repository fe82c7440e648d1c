/*
 * TimerTask that dismisses the given FullscreenBaseDialog when run; on a java.util.Timer it runs
 * on the timer's background thread, not the UI thread.
 */
package com.tencent.k12.module.newbieguide;

import com.tencent.k12.commonview.dialog.FullscreenBaseDialog;

import java.util.TimerTask;

final class DialogDismissTimerTask extends TimerTask {
    final FullscreenBaseDialog dialog;

    DialogDismissTimerTask(FullscreenBaseDialog fullscreenBaseDialog) {
        this.dialog = fullscreenBaseDialog;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.dialog.dismiss();
    }
}
