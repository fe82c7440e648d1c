/*
 * Click handler for the popup's action: records the click, opens url through LocalUri, dismisses
 * the dialog, then reports the activity to the server with type 2.
 */
package com.tencent.k12.module.popup;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

class PopupOpenPageListener implements View.OnClickListener {

    final PopupDialog dialog;
    final String url;

    PopupOpenPageListener(PopupDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        PopupReport.clickPopup(dialog.popupInfo.getId());
        LocalUri.openPage(url);
        dialog.dismiss();
        PopupRequester.reportPopup(dialog.popupInfo.getId(), 2);
    }
}
