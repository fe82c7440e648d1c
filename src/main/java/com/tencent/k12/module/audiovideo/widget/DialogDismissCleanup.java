/*
 * Cleanup that runs whenever the wait dialog is dismissed, whatever closed it.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.audiovideo.session.EduRequestInfoMgr;

final class DialogDismissCleanup implements DialogInterface.OnDismissListener {
    final EduRequestInfoMgr mgr;
    final Runnable waitTask;

    DialogDismissCleanup(Runnable runnable, EduRequestInfoMgr eduRequestInfoMgr) {
        super();
        this.waitTask = runnable;
        this.mgr = eduRequestInfoMgr;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removes the pending wait task so it cannot fire after the dialog is gone, then detaches
        // the last-session listener from mgr.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(this.waitTask);
        this.mgr.setLastSessionListener(null);
    }
}
