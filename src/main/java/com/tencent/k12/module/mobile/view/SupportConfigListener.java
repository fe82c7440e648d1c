/*
 * Config-button handler for the support dialog: it dismisses it, then calls onConfigClicked when a
 * listener exists, which in the presenter opens the setup page.
 */
package com.tencent.k12.module.mobile.view;

import android.view.View;

class SupportConfigListener implements View.OnClickListener {

    final MobileSupportDialog dialog;

    SupportConfigListener(MobileSupportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfigClicked();
        }
    }
}
