/*
 * Cancel-button handler for the rebinding dialog: it dismisses first, then calls onCancelClicked
 * only when a listener was set.
 */
package com.tencent.k12.module.mobile.view;

import android.view.View;

class ReBindingCancelListener implements View.OnClickListener {

    final MobileReBindingDialog dialog;

    ReBindingCancelListener(MobileReBindingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancelClicked();
        }
    }
}
