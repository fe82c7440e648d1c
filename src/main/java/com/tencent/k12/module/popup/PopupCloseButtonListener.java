/*
 * Click handler for the close button: reports the close with the popup id when popupInfo is set,
 * then dismisses the dialog in either case.
 */
package com.tencent.k12.module.popup;

import android.view.View;

class PopupCloseButtonListener implements View.OnClickListener {
    final PopupDialog dialog;

    PopupCloseButtonListener(PopupDialog dialog) {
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
