/*
 * On dismissal, reports the dialog as finished to PopupUtil with the same arguments showDialog
 * uses when it declines to show, and removes the guide-event observer.
 */
package com.tencent.k12.module.mobile.presenter;

import android.content.DialogInterface;

import com.tencent.k12.module.popup.PopupUtil;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final MobileSupportPresenter presenter;

    DialogDismissListener(MobileSupportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PopupUtil.setDlgFinished(1, true);
        presenter.unregisterGuideObserver();
    }
}
