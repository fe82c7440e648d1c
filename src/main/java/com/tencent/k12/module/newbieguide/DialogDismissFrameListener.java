/*
 * On each click, dismisses the FullscreenBaseDialog this listener was built with; the dialog is
 * fixed at construction and the clicked view is not used.
 */
package com.tencent.k12.module.newbieguide;

import android.view.View;

import com.tencent.k12.commonview.dialog.FullscreenBaseDialog;

final class DialogDismissFrameListener implements View.OnClickListener {
    final FullscreenBaseDialog dialog;

    DialogDismissFrameListener(FullscreenBaseDialog fullscreenBaseDialog) {
        this.dialog = fullscreenBaseDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
