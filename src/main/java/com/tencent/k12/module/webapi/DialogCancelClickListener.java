/*
 * Cancels the WebViewImageHelperDialog it was built with, so the dialog's cancel path runs.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final WebViewImageHelperDialog dialog;

    DialogCancelClickListener(WebViewImageHelperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
