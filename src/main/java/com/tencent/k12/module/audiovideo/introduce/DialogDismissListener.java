/*
 * Dismiss handler that passes the dialog's dismissal on to the manager's backListener.onDismiss,
 * and does nothing when no backListener is set.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.content.DialogInterface;

/**
 * 引导邀请结课弹框取消
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    DialogDismissListener(LiveIntroduceMgr mgr) {
        this.liveMgr = mgr;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != liveMgr.backListener) {
            liveMgr.backListener.onDismiss();
        }
    }

    final LiveIntroduceMgr liveMgr;
}
