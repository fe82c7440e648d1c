/*
 * Click listener that dismisses its FullscreenBaseDialog, fixed when constructed, on any click;
 * the view argument passed to onClick is ignored.
 */
package com.tencent.k12.module.newbieguide;

import android.view.View;

import com.tencent.k12.commonview.dialog.FullscreenBaseDialog;

final class DialogDismissViewListener implements View.OnClickListener {
    final FullscreenBaseDialog dialog;

    DialogDismissViewListener(FullscreenBaseDialog fullscreenBaseDialog) {
        this.dialog = fullscreenBaseDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
