/*
 * Dismisses the FullscreenBaseDialog passed to the constructor whenever the attached view is
 * clicked; the clicked view itself is ignored.
 */
package com.tencent.k12.module.newbieguide;

import android.view.View;

import com.tencent.k12.commonview.dialog.FullscreenBaseDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    final FullscreenBaseDialog dialog;

    DialogDismissClickListener(FullscreenBaseDialog fullscreenBaseDialog) {
        this.dialog = fullscreenBaseDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
