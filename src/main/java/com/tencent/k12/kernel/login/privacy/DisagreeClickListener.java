/*
 * Cancel-button handler for PrivacyDialog: it closes the dialog and calls onExit on its callback
 * if one is set, recording nothing.
 */
package com.tencent.k12.kernel.login.privacy;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
    final PrivacyDialog dialog;

    DisagreeClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onExit();
        }
    }
}
