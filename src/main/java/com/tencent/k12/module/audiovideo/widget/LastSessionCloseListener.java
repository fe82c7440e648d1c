/*
 * Called by EduRequestInfoMgr when the last session closes. It cancels the pending wait task,
 * dismisses the wait dialog and then runs onClosed.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.audiovideo.session.EduRequestInfoMgr;

final class LastSessionCloseListener implements EduRequestInfoMgr.OnLastSessionListener {
    final Runnable onClosed;
    final EduCustomizedDialog waitDialog;
    final Runnable waitTask;

    LastSessionCloseListener(Runnable runnable, EduCustomizedDialog eduCustomizedDialog, Runnable onClosed) {
        super();
        this.waitTask = runnable;
        this.waitDialog = eduCustomizedDialog;
        this.onClosed = onClosed;
    }

    @Override
    public void onClosed() {
        // Removing the wait task first keeps it from running after the close has already been
        // handled here.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(this.waitTask);
        this.waitDialog.dismiss();
        this.onClosed.run();
    }
}
