/*
 * Ends the wait without the session closing. It clears mgr's last-session listener, dismisses the
 * wait dialog and then runs onClosed.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.audiovideo.session.EduRequestInfoMgr;

final class DismissAndRunTask implements Runnable {
    final EduRequestInfoMgr mgr;
    final Runnable onClosed;
    final EduCustomizedDialog waitDialog;

    DismissAndRunTask(EduRequestInfoMgr eduRequestInfoMgr, EduCustomizedDialog eduCustomizedDialog, Runnable onClosed) {
        super();
        this.mgr = eduRequestInfoMgr;
        this.waitDialog = eduCustomizedDialog;
        this.onClosed = onClosed;
    }

    @Override
    public void run() {
        // Detaching the listener before dismissing keeps a listener on mgr from also reacting once
        // the dialog and onClosed have been handled here.
        this.mgr.setLastSessionListener(null);
        this.waitDialog.dismiss();
        this.onClosed.run();
    }
}
