/*
 * Dislike click handler: records the click, sends the dislike request for the popup id, then
 * dismisses the dialog. popupInfo must be set.
 */
package com.tencent.k12.module.popup;

import android.view.View;

class PopupDislikeListener implements View.OnClickListener {

    final PopupDialog dialog;

    PopupDislikeListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PopupReport.clickDislike(dialog.popupInfo.getId());
        PopupRequester.dislikePopup(dialog.popupInfo.getId());
        dialog.dismiss();
    }
}
