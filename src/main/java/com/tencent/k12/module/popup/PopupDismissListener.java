/*
 * However the dialog is closed, this listener signals through PopupUtil.notifyShowPopup(false)
 * that no popup is showing.
 */
package com.tencent.k12.module.popup;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final PopupPresenter presenter;

    PopupDismissListener(PopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 抛出事件，弹窗已经消失了
        PopupUtil.notifyShowPopup(false);
    }
}
