/*
 * Click listener that dismisses the FullscreenBaseDialog given at construction, whatever view was
 * clicked; the dialog reference is final and never changes.
 */
package com.tencent.k12.module.newbieguide;

import android.view.View;

import com.tencent.k12.commonview.dialog.FullscreenBaseDialog;

final class DialogDismissButtonListener implements View.OnClickListener {
    final FullscreenBaseDialog dialog;

    DialogDismissButtonListener(FullscreenBaseDialog fullscreenBaseDialog) {
        this.dialog = fullscreenBaseDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
