/*
 * Close click handler: the close is reported only when popupInfo is present, and the dialog is
 * dismissed regardless.
 */
package com.tencent.k12.module.popup;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
    final PopupDialog dialog;

    PopupCloseListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.popupInfo != null) {
            PopupReport.closePopup(dialog.popupInfo.getId());
        }
        dialog.dismiss();
    }
}
