/*
 * Click listener that closes the FullscreenBaseDialog it holds, set once at construction,
 * regardless of which view received the click.
 */
package com.tencent.k12.module.newbieguide;

import android.view.View;

import com.tencent.k12.commonview.dialog.FullscreenBaseDialog;

final class DialogDismissTapListener implements View.OnClickListener {
    final FullscreenBaseDialog dialog;

    DialogDismissTapListener(FullscreenBaseDialog fullscreenBaseDialog) {
        this.dialog = fullscreenBaseDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
